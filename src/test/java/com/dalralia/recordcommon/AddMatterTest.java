/*
 * Robolectric tests for the add and edit matter screen, driven through the same taps a user makes.
 * Member grids are filled by tapping a cell, catching the chooser, temp-member or sort screen it
 * starts, and feeding a result back as that screen would. After saving, each test reads the matter
 * back through MatterHandle and compares the stored fields. The tests also cover the validation
 * order, a start date after the end date, and a matter deleted on the server while it is being
 * edited. They rely on AppTestBase helpers and a login as admin.
 */
package com.dalralia.recordcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.ui.matter.AddMatterActivity;
import com.dalralia.recordcommon.ui.member.AddTempMemberActivity;
import com.dalralia.recordcommon.ui.member.ChooseMemberActivity;
import com.dalralia.recordcommon.ui.member.SortMembersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: adding and editing a matter (AddMatterActivity). */
public class AddMatterTest extends AppTestBase {
    /** A year the add screen's picker allows (from today to ten years on). */
    static final int Y = Calendar.getInstance().get(Calendar.YEAR) + 2;

    /**
     * Ids starting with "a" get status 2, as the temporary member a1 does in these tests; all
     * other ids get status 1.
     */
    static MemberEntity member(String id, String name) {
        MemberEntity m = new MemberEntity();
        m.userId = id;
        m.nickName = name;
        m.status = id.startsWith("a") ? 2 : 1;
        return m;
    }

    /** Taps the grid cell at the index (add cell, 临时, 排序) and answers the screen it started. */
    static Intent tap(Activity activity, int gridId, int index, Class<?> expected) {
        // Runs pending main-thread work first, so the grid has laid out its cells before
        // getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(gridId);
        // The click goes to the cell's name_tv, which is where the grid cells handle taps.
        grid.getChildAt(index).findViewById(R.id.name_tv).performClick();
        return nextStarted(expected);
    }

    /** Hands a result back as the member screens build it. */
    static void answer(Activity activity, Intent started, String key, MemberEntity... members) {
        Intent data = new Intent();
        // "memeber" carries one member, as the temp-member screen returns it; any other key
        // carries a list, as the chooser and sort screens return it.
        if (key.equals("memeber")) {
            data.putExtra(key, members[0]);
        } else {
            ArrayList<MemberEntity> list = new ArrayList<>();
            for (MemberEntity m : members) {
                list.add(m);
            }
            data.putParcelableArrayListExtra(key, list);
        }
        // The result is delivered as RESULT_OK to the started intent, and the looper is idled so
        // the grid shows the new members before the next tap.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A one-element array lets the callback lambda pass the entity out; waitUntil polls until the
     * callback has run.
     */
    static MatterEntity detail(int matterId) {
        final MatterEntity[] out = {null};
        MatterHandle.getInstance().getMatterDetail("check", matterId, (c, m, e) -> out[0] = e);
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    static void saveAndWait(Activity activity, String toast) {
        // Saving goes through the server, so the test waits for the success toast before checking
        // that the screen closed.
        activity.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Runs the next 300 ms of posted main-thread work, so a finish posted after the toast has
        // happened before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsAMatterWithDatesPeopleFlagAndRemark() {
        loginAsAdmin();
        AddMatterActivity add = open(AddMatterActivity.class);
        assertEquals("添加事项", text(add, R.id.title_textview));
        type(add, R.id.content_et, "季度总结");
        // Both dates fall in year Y, which lies inside the picker's range; the labels show
        // zero-padded months and days, as the assertion below expects.
        pickDate(add, R.id.start_date_layout, Y, 1, 10);
        pickDate(add, R.id.end_date_layout, Y, 2, 1);
        assertEquals(Y + " 01 10 " + Y + " 02 01", text(add, R.id.start_year_tv) + " " + text(add, R.id.start_month_tv) + " "
                + text(add, R.id.start_day_tv) + " " + text(add, R.id.end_year_tv) + " "
                + text(add, R.id.end_month_tv) + " " + text(add, R.id.end_day_tv));

        // Cell 0 is the add cell while the grid is empty; 张三 and 李四 come back from the chooser.
        Intent choose = tap(add, R.id.member_grid, 0, ChooseMemberActivity.class);
        answer(add, choose, "memebers", member("1", "张三"), member("2", "李四"));
        // With two members the grid is 张三, 李四, add, 临时, so index 3 is 临时.
        Intent temp = tap(add, R.id.member_grid, 3, AddTempMemberActivity.class);
        answer(add, temp, "memeber", member("a1", "赵六"));
        // With three members the cells are 张三, 李四, 赵六, add, 临时, 排序, so index 5 is the sort cell;
        // the answer returns them reordered.
        Intent sort = tap(add, R.id.member_grid, 5, SortMembersActivity.class);
        answer(add, sort, "memebers", member("2", "李四"), member("a1", "赵六"), member("1", "张三"));

        Intent publish = tap(add, R.id.publish_grid, 0, ChooseMemberActivity.class);
        // The publisher chooser is started with isliable true, which the member grid's chooser is
        // not checked for.
        assertTrue(publish.getBooleanExtra("isliable", false));
        answer(add, publish, "memebers", member("1", "张三"));
        // After this single click on complete_iv the matter is saved with status 1.
        add.findViewById(R.id.complete_iv).performClick();
        type(add, R.id.remark_et, "月底前");
        saveAndWait(add, "添加成功");

        MatterEntity saved = detail(1);
        assertEquals("季度总结 " + Y + "-01-10 " + Y + "-02-01 1 月底前", saved.matterContent + " " + saved.startDate + " "
                + saved.endDate + " " + saved.status + " " + saved.remark);
        // The stored members keep the sorted order 李四, 赵六, 张三 and hold only userId and nickName,
        // without the status set by member().
        assertEquals("[{\"userId\":\"2\",\"nickName\":\"李四\"},{\"userId\":\"a1\",\"nickName\":\"赵六\"},"
                + "{\"userId\":\"1\",\"nickName\":\"张三\"}]", saved.members);
        // The publish grid's choice is stored as inputer.
        assertEquals("[{\"userId\":\"1\",\"nickName\":\"张三\"}]", saved.inputer);
        assertEquals(1, saved.founder);
    }

    static final String ZHANG = "[{\"userId\":\"1\",\"nickName\":\"张三\"}]";
    static final String LI = "[{\"userId\":\"2\",\"nickName\":\"李四\"}]";

    /** Seeds matter 1 through the app's handle and opens it for editing as the edit list does. */
    static AddMatterActivity openEdit() {
        final int[] code = {0};
        // The sixth argument, LI, ends up as inputer and the seventh, ZHANG, as members, as
        // editsAMatterKeepingItsPeople shows.
        MatterHandle.getInstance().addMatter("seed", 1, "旧内容", "2031-01-10", "2031-02-01", LI, ZHANG, "旧备注",
                (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);
        // The matterId extra switches the screen into edit mode, where it loads the matter before
        // showing the form.
        AddMatterActivity edit = open(AddMatterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMatterActivity.class).putExtra("matterId", 1));
        // The scroll view is shown only once the loaded matter fills the form, so the asserts that
        // follow see the seeded values.
        waitUntil(() -> edit.findViewById(R.id.scrollView).isShown());
        return edit;
    }

    @Test
    public void editsAMatterKeepingItsPeople() {
        loginAsAdmin();
        AddMatterActivity edit = openEdit();
        assertEquals("编辑事项", text(edit, R.id.title_textview));
        assertEquals("旧内容 旧备注 2031 02", text(edit, R.id.content_et) + " " + text(edit, R.id.remark_et) + " "
                + text(edit, R.id.start_year_tv) + " " + text(edit, R.id.end_month_tv));
        // 2031-01-10 falls on a Friday and 2031-02-01 on a Saturday, so these labels are derived
        // from the loaded dates.
        assertEquals("星期五 星期六", text(edit, R.id.start_week_tv) + " " + text(edit, R.id.end_week_tv));
        shadowOf(Looper.getMainLooper()).idle();
        // startsWith ignores the trailing add and 临时 cells after the loaded person.
        assertTrue(texts(edit.findViewById(R.id.member_grid)).startsWith("张三\n"));
        assertTrue(texts(edit.findViewById(R.id.publish_grid)).startsWith("李四\n"));

        type(edit, R.id.content_et, "新内容");
        // After this click the saved status is 0, while the remark and start date stay as seeded.
        edit.findViewById(R.id.complete_iv).performClick();
        pickDate(edit, R.id.end_date_layout, 2031, 3, 1);
        saveAndWait(edit, "修改成功");

        MatterEntity saved = detail(1);
        // Only the content, end date and status change; the people stay as loaded.
        assertEquals("新内容 2031-01-10 2031-03-01 0 旧备注", saved.matterContent + " " + saved.startDate + " "
                + saved.endDate + " " + saved.status + " " + saved.remark);
        assertEquals(ZHANG, saved.members);
        assertEquals(LI, saved.inputer);
    }

    @Test
    public void refusesMissingContentOrPeopleAndAnEndBeforeTheStart() {
        loginAsAdmin();
        AddMatterActivity add = open(AddMatterActivity.class);
        // The checks run in order: content first, then the responsible person, then the publisher;
        // each refusal shows its own toast.
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入事项内容", ShadowToast.getTextOfLatestToast());

        type(add, R.id.content_et, "季度总结");
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请选择负责人", ShadowToast.getTextOfLatestToast());
        answer(add, tap(add, R.id.member_grid, 0, ChooseMemberActivity.class), "memebers", member("1", "张三"));
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请选择发布人", ShadowToast.getTextOfLatestToast());

        answer(add, tap(add, R.id.publish_grid, 0, ChooseMemberActivity.class), "memebers", member("1", "张三"));
        // Picking only a start date in year Y brings up this dialog at once, before any save.
        pickDate(add, R.id.start_date_layout, Y, 1, 10);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("截止时间必须小于发布时间！", dialogMessage());
        add.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving then shows a different dialog, compared by identity, and the server query below
        // returns no matters, so nothing was stored.
        assertTrue(refused != ShadowAlertDialog.getLatestAlertDialog());
        final int[] count = {-1};
        MatterHandle.getInstance().getMatters("check", 1, 1, 0, (c, m, list) -> count[0] = list.size());
        waitUntil(() -> count[0] == 0);
    }

    @Test
    public void showsTheServersErrorWhenTheMatterIsGone() {
        loginAsAdmin();
        // The matter is deleted on the server after the edit screen has loaded it, so saving
        // reaches the server and gets its error back.
        AddMatterActivity edit = openEdit();
        final int[] code = {0};
        MatterHandle.getInstance().deleteMatter("gone", 1, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);
        edit.findViewById(R.id.save_btn).performClick();
        waitForDialog("事项不存在");
        // On a server error the screen shows the message in a dialog and stays open.
        assertFalse(edit.isFinishing());
    }
}
