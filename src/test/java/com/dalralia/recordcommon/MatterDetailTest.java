/*
 * Checks MatterDetailActivity against matters seeded through MatterHandle. Opening from the edit
 * tab's list shows the content, the dates with their weekdays and the member names, and a
 * confirmed delete toasts, finishes the screen and empties the list. The delete button's
 * visibility depends both on the isShowDelete extra and on the logged-in account. Cancelling keeps
 * the matter, and confirming on a matter already deleted elsewhere shows the server's error while
 * the screen stays open.
 */
package com.dalralia.recordcommon;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalralia.recordcommon.handle.MatterHandle;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.matter.MatterDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the matter detail and its delete (MatterDetailActivity). */
public class MatterDetailTest extends AppTestBase {

    /**
     * Starts the detail with the matterId and isShowDelete extras, then waits until the scroll
     * view is shown, which means the matter's data has been loaded and bound.
     */
    static MatterDetailActivity openDetail(int matterId, boolean showDelete) {
        MatterDetailActivity detail = open(MatterDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatterDetailActivity.class)
                        .putExtra("matterId", matterId).putExtra("isShowDelete", showDelete));
        waitUntil(() -> detail.findViewById(R.id.scrollView).isShown());
        return detail;
    }

    /**
     * Opens a fresh detail each call, so the visibility returned reflects that id, that flag and
     * whichever account is logged in at the time.
     */
    static int deleteVisibility(int matterId, boolean showDelete) {
        return openDetail(matterId, showDelete).findViewById(R.id.delete_btn).getVisibility();
    }

    @Test
    public void showsTheMatterAndDeletesItAfterConfirm() {
        loginAsAdmin();
        // A one-element array lets the callback lambda write the result code, since a captured
        // local must be effectively final.
        final int[] code = {0};
        MatterHandle.getInstance().addMatter("seed", 0, "季度总结", "2031-01-10", "2031-02-01", MatterListTest.ME,
                "[{\"userId\":\"1\",\"nickName\":\"张三\"},{\"userId\":\"2\",\"nickName\":\"李四\"}]", "", (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);
        TabMenuActivity tabs = openTab(4);
        RecyclerView list = tabs.findViewById(R.id.recycle_view);
        // Waits until the adapter holds the seeded matter; idling the main looper on the next line
        // then lays out the row so getChildAt(0) is not null.
        waitUntil(() -> MatterListTest.adapter(list).getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.content_tv).performClick();

        // nextStarted supplies the intent the row click asked for, and open runs the detail
        // activity with it.
        MatterDetailActivity detail = open(MatterDetailActivity.class, nextStarted());
        waitUntil(() -> detail.findViewById(R.id.scrollView).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(detail);
        // 2031-01-10 falls on a Friday and 2031-02-01 on a Saturday, so each date must be followed
        // by its weekday name; the two-person list shows its names one per line.
        for (String part : new String[]{"事项详情", "季度总结", "2031-01-10", "星期五", "2031-02-01", "星期六", "张三\n李四", "无"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // The publish grid holds only the single-user list passed as MatterListTest.ME, so its
        // text is exactly one name and a newline.
        assertTrue(texts(detail.findViewById(R.id.publish_grid)).equals("张三\n"));

        detail.findViewById(R.id.delete_btn).performClick();
        assertEquals("确定删除该事项吗？", dialogMessage());
        confirmLatestDialog();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper clock by 300 ms so a finish posted with a delay after the toast
        // has run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(detail.isFinishing());
        waitUntil(() -> MatterListTest.adapter(list).getData().isEmpty());
    }

    @Test
    public void deleteIsOfferedToTheSuperAdminAndToAnAdminOnOwnMattersFromTheEditList() {
        loginAsAdmin();
        MatterListTest.seed("张三的", "2031-01-01", "2031-01-02", 0);
        // Matter 1 was created by the logged-in admin, so the flag alone decides here: shown with
        // true, hidden with false.
        assertEquals(View.VISIBLE, deleteVisibility(1, true));
        assertEquals(View.GONE, deleteVisibility(1, false));
        MyApplication.getInstance().clearCacheUserInfo();
        // The second account logs in with role 2; its own matter is id 2 because ids count from 1.
        loginAndPick("13800000001", 1, "示例项目", 2, 0);
        MatterListTest.seed("李四的", "2031-01-03", "2031-01-04", 0);
        // Even with the flag set, this account sees no delete on the admin's matter 1, only on its
        // own matter 2.
        assertEquals(View.GONE, deleteVisibility(1, true));
        assertEquals(View.VISIBLE, deleteVisibility(2, true));
    }

    @Test
    public void cancelKeepsTheMatterAndAMatterGoneMeanwhileShowsTheError() {
        loginAsAdmin();
        MatterListTest.seed("季度总结", "2031-01-01", "2031-01-02", 0);
        MatterDetailActivity detail = openDetail(1, true);
        detail.findViewById(R.id.delete_btn).performClick();
        // The negative button dismisses the confirm; idling then lets any follow-up run before the
        // stored matter is read back and found unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("季度总结", AddMatterTest.detail(1).matterContent);

        final int[] code = {0};
        // Deletes the same matter straight through the handle, as another client would, so the
        // confirmed delete on the still-open screen meets a matter that no longer exists.
        MatterHandle.getInstance().deleteMatter("gone", 1, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);
        detail.findViewById(R.id.delete_btn).performClick();
        confirmLatestDialog();
        waitForDialog("事项不存在");
        assertFalse(detail.isFinishing());
    }
}
