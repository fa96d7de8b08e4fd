/*
 * Robolectric tests of project choice and management: the chooser, the tab pages, home-page
 * refresh and the project edit screens. serverPost writes data straight to the API at the
 * recordcommon.api system property, using the logged-in user's token, before the screens that read
 * it are opened. The screens then load from the same server. The tests compare the grouped rows
 * and their meeting and matter counts. They also check the selected project, role and founder that
 * a pick stores in MyApplication.cacheConfig.
 */
package com.dalralia.recordcommon;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.fragment.HomeFragment;
import com.dalralia.recordcommon.fragment.MatterEditFragment;
import com.dalralia.recordcommon.fragment.MatterFragment;
import com.dalralia.recordcommon.fragment.MeetingEditFragment;
import com.dalralia.recordcommon.fragment.MeetingListFragment;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.project.AddProjectActivity;
import com.dalralia.recordcommon.ui.project.ChooseProjectActivity;
import com.dalralia.recordcommon.ui.project.EditProjectActivity;
import com.dalralia.recordcommon.ui.project.EditProjectListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectTest extends AppTestBase {

    /** Sets up data on the server stand-in directly, as the logged-in user. */
    private static void serverPost(String action, String... keyValues) throws Exception {
        // keyValues is read in pairs, name then value. An odd count throws
        // ArrayIndexOutOfBoundsException at the final name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // An action such as "meeting/add" splits into c=meeting and a=add in the query.
        String[] ca = action.split("/");
        Request request = new Request.Builder()
                .url(System.getProperty("recordcommon.api") + "m=member&c=" + ca[0] + "&a=" + ca[1])
                .header("token", MyApplication.getInstance().getUserToken()).post(form.build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // Any answer that does not begin with code 200 fails the test, with the server's reply as
        // the message.
        assertTrue(body, body.startsWith("{\"code\":200"));
    }

    /** One future meeting and two open matters in project 1. */
    private static void addCountsToProject1() throws Exception {
        // The date lies far in the future, so the meeting counts as not yet held. The two open
        // matters make the counts 1 and 2.
        serverPost("meeting/add", "projectId", "1", "title", "周会", "date", "2099-01-05", "fromTime", "09:00", "toTime", "10:00");
        serverPost("matter/add", "projectId", "1", "matterContent", "甲");
        serverPost("matter/add", "projectId", "1", "matterContent", "乙");
    }

    private static Fragment shownPage(TabMenuActivity tabs) {
        // The fragment now inside tab_content_layout is the page being shown.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.tab_content_layout);
    }

    @Test
    public void choosesProjectFromManagedAndMemberGroupsWithCounts() throws Exception {
        loginAndPick("13800000002", -1, "", -1, -1);
        ChooseProjectActivity first = open(ChooseProjectActivity.class);
        waitUntil(() -> first.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // Before any setup this user manages no project, so the managed group is empty and shows
        // its no-data text.
        assertTrue(first.findViewById(R.id.manger_nodata_tv).isShown());
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.manger_layout)).getChildCount());

        // The new project is founded by user 3 and lands in the managed group with zero counts.
        // The seeded project stays in the member group with the counts added below.
        serverPost("project/add", "projectName", "王五的项目", "userId", "3", "applicationId", "com.dalralia.recordcommon");
        addCountsToProject1();
        ChooseProjectActivity activity = open(ChooseProjectActivity.class);
        waitUntil(() -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertFalse(activity.findViewById(R.id.manger_nodata_tv).isShown());
        assertFalse(activity.findViewById(R.id.normal_nodata_tv).isShown());
        // texts yields each text view followed by a newline: name, meeting label, count, matter
        // label, count.
        assertEquals("王五的项目\n未开会议：\n0\n待办事项：\n0\n", texts(activity.findViewById(R.id.manger_layout)));
        assertEquals("示例项目\n未开会议：\n1\n待办事项：\n2\n", texts(activity.findViewById(R.id.normal_layout)));

        ((ViewGroup) activity.findViewById(R.id.normal_layout)).getChildAt(0).performClick();
        // Picking a project closes the chooser and opens the tabs at index 0, the meeting list.
        assertTrue(activity.isFinishing());
        Intent next = nextStarted(TabMenuActivity.class);
        assertEquals(0, next.getIntExtra("index", -1));
        // The pick stores the project id, name, role and founder in cacheConfig, and later screens
        // read them from there.
        assertEquals(1, MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        assertEquals("示例项目", MyApplication.cacheConfig.getString(StorageKey.selectedProjectName));
        assertEquals(0, MyApplication.cacheConfig.getInt(StorageKey.role));
        assertEquals(1, MyApplication.cacheConfig.getInt(StorageKey.founder));
    }

    @Test
    public void tabsOpenAtIndexSwitchPagesAndPickingOnHomeTurnsToMeetings() {
        loginAsAdmin();
        TabMenuActivity tabs = openTab(2);
        assertTrue(shownPage(tabs) instanceof HomeFragment);
        // The two arrays match by index. Tapping tab i must show page i and resume it.
        int[] tabIds = {R.id.tab_meeting_tv, R.id.tab_meeting_edit_tv, R.id.tab_home_tv, R.id.tab_matter_tv, R.id.tab_matter_edit_tv};
        Class<?>[] pages = {MeetingListFragment.class, MeetingEditFragment.class, HomeFragment.class, MatterFragment.class, MatterEditFragment.class};
        for (int i = 0; i < tabIds.length; i++) {
            tabs.findViewById(tabIds[i]).performClick();
            assertEquals(pages[i], shownPage(tabs).getClass());
            assertTrue(shownPage(tabs).isResumed());
        }

        tabs.findViewById(R.id.tab_home_tv).performClick();
        ViewGroup managed = tabs.findViewById(R.id.manger_layout);
        waitUntil(() -> managed.getChildCount() == 1);
        // Picking a project on the home page turns to the meeting list in the same activity
        // instead of starting another.
        managed.getChildAt(0).performClick();
        assertTrue(shownPage(tabs) instanceof MeetingListFragment);
    }

    @Test
    public void homeListsProjectsWithCountsRefreshesOnPullAndPicks() throws Exception {
        loginAndPick("13800000001", 1, "示例项目", 2, 1);
        // The role stored by loginAndPick is read back through MyApplication.
        assertEquals(2, MyApplication.getInstance().getRole());
        addCountsToProject1();
        TabMenuActivity tabs = openTab(2);
        ViewGroup managed = tabs.findViewById(R.id.manger_layout);
        waitUntil(() -> managed.getChildCount() == 1);
        assertEquals("示例项目\n未开会议：\n1\n待办事项：\n2\n", texts(managed));
        assertTrue(tabs.findViewById(R.id.normal_nodata_tv).isShown());

        // A second project founded by user 2, so it should appear on the next refresh.
        serverPost("project/add", "projectName", "第二项目", "userId", "2", "applicationId", "com.dalralia.recordcommon");
        SmartRefreshLayout refresh = tabs.findViewById(R.id.refreshLayout);
        // A pull gesture made by hand: down at y 100, then 16 moves in steps of 50 px from 150 to
        // 900, then up at 900. The event times rise with y, ending at t+1000.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        waitUntil(() -> managed.getChildCount() == 2);
        // The pull must load the second row and then end the refresh state.
        assertFalse(refresh.isRefreshing());

        row(managed, "第二项目").performClick();
        assertEquals(2, MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        assertEquals("第二项目", MyApplication.cacheConfig.getString(StorageKey.selectedProjectName));
        // Picking the second project stores role 1 and founder 2, the values of that project's
        // row.
        assertEquals(1, MyApplication.getInstance().getRole());
        assertEquals(2, MyApplication.getInstance().getFounder());

        // An empty answer keeps the shown rows, and tapping one still leaves them all.
        serverPost("project/delete", "projectId", "1");
        serverPost("project/delete", "projectId", "2");
        tabs.findViewById(R.id.tab_home_tv).performClick();
        MatterListTest.pull(refresh);
        settle();
        row(managed, "示例项目").performClick();
        assertEquals(2, managed.getChildCount());
    }

    @Test
    public void managesProjectsFromHomeAddRenameDeleteButNotTheSelected() {
        loginAsAdmin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class).putExtra("index", 2);
        // Built with a controller rather than open, so the tabs can be paused, stopped and later
        // restarted like a real background activity.
        ActivityController<TabMenuActivity> tabs = Robolectric.buildActivity(TabMenuActivity.class, intent).setup();
        ViewGroup home = tabs.get().findViewById(R.id.manger_layout);
        waitUntil(() -> home.getChildCount() == 1);
        tabs.get().findViewById(R.id.title_right_iv_layout).performClick();
        EditProjectListActivity list = open(EditProjectListActivity.class, nextStarted());
        // The tabs go to the background while the edit list covers them.
        tabs.pause().stop();
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        waitUntil(() -> list.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        row(rows, "示例项目");

        // Add, through the footer's button.
        list.findViewById(R.id.add_iv).performClick();
        // The add screen was started for a result, and its Intent is passed to returnResult to
        // deliver the result to the list.
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        AddProjectActivity add = open(AddProjectActivity.class, toAdd.intent);
        add.findViewById(R.id.save_btn).performClick();
        // An empty name is refused with a toast, and the form stays open for the second save.
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.project_name_et)).setText("新项目");
        add.findViewById(R.id.save_btn).performClick();
        returnResult(list, toAdd.intent, add);
        waitUntil(() -> texts(rows).contains("新项目"));

        // Rename the selected one.
        row(rows, "示例项目").findViewById(R.id.edit_tv).performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        EditProjectActivity edit = open(EditProjectActivity.class, toEdit.intent);
        EditText name = edit.findViewById(R.id.project_name_et);
        assertEquals("示例项目", name.getText().toString());
        name.setText("改名项目");
        edit.findViewById(R.id.save_btn).performClick();
        returnResult(list, toEdit.intent, edit);
        waitUntil(() -> texts(rows).contains("改名项目"));

        // The selected project cannot be deleted; another one can, after the confirm.
        row(rows, "改名项目").findViewById(R.id.delete_tv).performClick();
        // The project selected in cacheConfig cannot be deleted, and a dialog explains why.
        assertEquals("当前已选择的项目无法删除，请选切换项目后操作！", dialogMessage());
        row(rows, "新项目").findViewById(R.id.delete_tv).performClick();
        assertEquals("确定删除该项目吗？", dialogMessage());
        confirmLatestDialog();
        waitUntil(() -> !texts(rows).contains("新项目"));
        row(rows, "改名项目");

        // Back on the home page, its list is reloaded.
        list.finish();
        // Bringing the tabs back to the front makes the home page reload. It shows the new name
        // and a single row, because the added project was deleted.
        tabs.restart().start().resume();
        waitUntil(() -> texts(home).contains("改名项目"));
        assertEquals(1, home.getChildCount());
    }
}
