/*
 * Exercises the matter list on tab 3 and the matter edit list on tab 4, using matters seeded
 * through MatterHandle and a simulated pull-to-refresh gesture. The list test covers paging,
 * refresh, a page answered without data, sorting by end date, the finished filter and opening a
 * detail without delete. The edit tests add a matter through AddMatterActivity, check that it
 * appears after the tab resumes, and open edit and detail screens with delete offered. They also
 * check that edit shows only on the logged-in account's own matters for a role-2 account and on no
 * matter for a role-0 account.
 */
package com.dalralia.recordcommon;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.matter.AddMatterActivity;
import com.dalralia.recordcommon.ui.matter.MatterDetailActivity;
import com.dalralia.recordcommon.ui.member.ChooseMemberActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 13: the matter list (MatterFragment, tab 3) and the matter edit list (MatterEditFragment, tab 4). */
public class MatterListTest extends AppTestBase {
    /**
     * A JSON member list holding the single user 1, used for both member lists in seed.
     */
    static final String ME = "[{\"userId\":\"1\",\"nickName\":\"张三\"}]";

    /** Adds a matter through the app's own handle, as the add screen sends it (ids count from 1). */
    static void seed(String content, String start, String end, int status) {
        // The code stays 0 until the callback fires; waiting for any non-zero code and then
        // asserting 200 makes a refused add fail with its actual code.
        final int[] code = {0};
        MatterHandle.getInstance().addMatter("seed", status, content, start, end, ME, ME, "", (c, m) -> code[0] = c);
        waitUntil(() -> code[0] != 0);
        assertEquals(200, code[0]);
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<MatterEntity, ?> adapter(RecyclerView list) {
        // The cast is unchecked because getAdapter returns the raw RecyclerView.Adapter type;
        // every list these tests read is bound to MatterEntity rows.
        return (BaseQuickAdapter<MatterEntity, ?>) list.getAdapter();
    }

    static String first(RecyclerView list) {
        return adapter(list).getData().get(0).matterContent;
    }

    /** A finger pulling the list down from its top. */
    static void pull(View layout) {
        // All events share one timestamp; the finger goes down at y=50 and moves in 100 px steps
        // from 150 to 850 (eight moves), a drag of 800 px that the refresh layout treats as a
        // pull.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 150; y <= 850; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 850, 0));
    }

    @Test
    public void sortsFiltersPagesRefreshesAndOpensDetail() throws Exception {
        loginAsAdmin();
        TabMenuActivity activity = openTab(3);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        View refresh = activity.findViewById(R.id.refreshLayout);
        // Waiting for the empty view first means the initial load has finished before seeding, so
        // that stale load cannot overwrite the refreshed data.
        waitUntil(() -> activity.findViewById(R.id.nodata_layout).isShown());
        for (int i = 1; i <= 13; i++) {
            String d = String.format("%02d", i);
            // Start dates run 2030-01-01 to 01-13 while end dates run backwards from 2030-03-29
            // (i=1) to 03-17 (i=13), so sorting by start date and sorting by end date put opposite
            // matters first.
            seed("事项" + d, "2030-01-" + d, "2030-03-" + (30 - i), 0);
        }
        // The only status-1 matter; the default list leaves it out, which is why 13 open matters
        // give 12 rows and then 13, and why the finished filter later shows exactly one row.
        seed("已完成", "2030-01-20", "2030-02-01", 1);
        pull(refresh);
        // The first page stops at 12 of the 13 open matters; scrolling to the bottom on the next
        // line loads the 13th.
        waitUntil(() -> adapter(list).getData().size() == 12);
        assertEquals("事项01", first(list));
        assertFalse(activity.findViewById(R.id.nodata_layout).isShown());

        list.scrollBy(0, 100000);
        waitUntil(() -> adapter(list).getData().size() == 13);
        list.scrollBy(0, -100000);
        // Scrolling back up and pulling again reloads from the first page, so the rows drop back
        // to 12.
        pull(refresh);
        waitUntil(() -> adapter(list).getData().size() == 12);
        // A later page answered with no list leaves the rows as they are.
        String lists = ApiConfig.matterListApi;
        int before = served.get();
        // Points the list endpoint at a tiny server that answers success with null data; the
        // finally block puts the real URL back even if the scroll or settle throws.
        ApiConfig.matterListApi = tinyServer(200, "{\"code\":200,\"msg\":\"成功\",\"data\":null}");
        try {
            list.scrollBy(0, 100000);
            settle();
        } finally {
            ApiConfig.matterListApi = lists;
        }
        // The served count rising by exactly one shows the next-page request did reach the tiny
        // server, so the unchanged 12 rows come from handling the null list, not from no request.
        assertEquals(before + 1, served.get());
        assertEquals(12, adapter(list).getData().size());

        activity.findViewById(R.id.end_date_tv).performClick();
        // Sorting by end date puts 事项13 first, since its end date 2030-03-17 is the earliest.
        waitUntil(() -> "事项13".equals(first(list)));

        activity.findViewById(R.id.close_tv).performClick();
        waitUntil(() -> adapter(list).getData().size() == 1);
        // The row text shows the start date, the label with the end date, and the finished status,
        // in that order.
        assertTrue(texts(list).contains("2030-01-20\n截止 \n2030-02-01\n已完成"));

        list.getChildAt(0).performClick();
        Intent detail = nextStarted(MatterDetailActivity.class);
        assertEquals(adapter(list).getData().get(0).matterId, detail.getIntExtra("matterId", 0));
        // Opened from this tab, the detail is asked for without delete; the default true means
        // only an explicit false passes.
        assertFalse(detail.getBooleanExtra("isShowDelete", true));
    }

    @Test
    public void editListAddsEditsAndOpensDetailWithDelete() {
        loginAsAdmin();
        // refreshMatterEdit is static on MyApplication, so it is set here before the tab is built
        // rather than left with a value from an earlier test.
        MyApplication.refreshMatterEdit = 0;
        // A controller is kept instead of a plain activity so the tab can be paused and resumed
        // later.
        ActivityController<TabMenuActivity> tabs = Robolectric.buildActivity(TabMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class).putExtra("index", 4)).setup();
        RecyclerView list = tabs.get().findViewById(R.id.recycle_view);
        waitUntil(() -> tabs.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(0, adapter(list).getData().size());

        tabs.get().findViewById(R.id.add_iv).performClick();
        AddMatterActivity add = open(AddMatterActivity.class, nextStarted());
        ((EditText) add.findViewById(R.id.content_et)).setText("周报");
        // Each grid's first cell opens ChooseMemberActivity, and the answer is fed back under the
        // extra key "memebers", spelled as the helper expects.
        AddMatterTest.answer(add, AddMatterTest.tap(add, R.id.member_grid, 0, ChooseMemberActivity.class), "memebers",
                AddMatterTest.member("1", "张三"));
        AddMatterTest.answer(add, AddMatterTest.tap(add, R.id.publish_grid, 0, ChooseMemberActivity.class), "memebers",
                AddMatterTest.member("1", "张三"));
        add.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(add.isFinishing());

        // The list grows to one row only after this pause and resume, so the tab reloads its data
        // on resume rather than on the add screen's return.
        tabs.pause().resume();
        waitUntil(() -> adapter(list).getData().size() == 1);
        int id = adapter(list).getData().get(0).matterId;
        // Idling lays out the new row so getChildAt(0) returns its view.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_iv).getVisibility());
        row.findViewById(R.id.edit_iv).performClick();
        Intent edit = nextStarted(AddMatterActivity.class);
        assertEquals(id, edit.getIntExtra("matterId", 0));

        row.findViewById(R.id.content_tv).performClick();
        Intent detail = nextStarted(MatterDetailActivity.class);
        assertEquals(id, detail.getIntExtra("matterId", 0));
        // Opened from the edit list, the detail is asked for with delete; the default false means
        // only an explicit true passes.
        assertTrue(detail.getBooleanExtra("isShowDelete", false));
    }

    @Test
    public void editIsForTheSuperAdminOrAnAdminOnOwnMatters() {
        loginAsAdmin();
        seed("张三的", "2030-01-01", "2030-01-02", 0);
        MyApplication.getInstance().clearCacheUserInfo();
        // Role 2 for this account; the admin's matter is row 0 and this account's own matter is
        // row 1.
        loginAndPick("13800000001", 1, "示例项目", 2, 0);
        seed("李四的", "2030-01-03", "2030-01-04", 0);
        RecyclerView list = openTab(4).findViewById(R.id.recycle_view);
        waitUntil(() -> adapter(list).getData().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.edit_iv).getVisibility());
        View others = list.getChildAt(0).findViewById(R.id.edit_iv);
        assertEquals(View.GONE, others.getVisibility());
        // The hidden edit icon still takes a programmatic click, which only toasts and starts
        // nothing.
        others.performClick();
        assertEquals("您不是事项创建者，无法修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MyApplication.getInstance().clearCacheUserInfo();
        // A role-0 account: even row 2, its own matter, shows no edit icon.
        loginAndPick("13800000002", 1, "示例项目", 0, 0);
        seed("王五的", "2030-01-05", "2030-01-06", 0);
        RecyclerView plain = openTab(4).findViewById(R.id.recycle_view);
        waitUntil(() -> adapter(plain).getData().size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, plain.getChildAt(2).findViewById(R.id.edit_iv).getVisibility());
    }
}
