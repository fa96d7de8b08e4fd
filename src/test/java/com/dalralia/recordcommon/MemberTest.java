/*
 * Robolectric tests of the project member screens, each run after an admin login from the @Before
 * method. openList opens MemberListActivity and waits for the seeded rows, and row reads a row's
 * text. The tests then act on the views: they drag rows, tap the footer, edit and delete buttons,
 * and fill AddMemberActivity forms. Each form is opened from the Intent the list started, and its
 * result is handed back to the same list activity. Assertions compare row text, toasts and dialogs
 * with what the server returns.
 */
package com.dalralia.recordcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalralia.recordcommon.adapter.ProjectMemberAdapter;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.ui.member.AddMemberActivity;
import com.dalralia.recordcommon.ui.member.MemberListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts logged in as the admin account.
     */
    @Before
    public void login() {
        loginAsAdmin();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycle_view);
    }

    /** Opens the member list and waits for the seeded count of member rows (footer excluded). */
    private static MemberListActivity openList(int members) {
        MemberListActivity activity = open(MemberListActivity.class);
        // The RecyclerView holds one child per member plus the footer. With 3 seeded members the
        // wait ends at 4 children, and child 3 is the footer that carries add_iv.
        waitUntil(() -> list(activity).getChildCount() == members + 1);
        return activity;
    }

    private static String row(Activity activity, int i) {
        // getChildAt counts attached views on screen, not adapter positions, so i is only a row
        // index while every row fits on screen.
        return texts(list(activity).getChildAt(i));
    }

    /** Long-presses row 0's handle and drags it down by one row height in small steps. */
    private static void dragFirstRowDownOne(RecyclerView rv) {
        View row = rv.getChildAt(0);
        float x = rv.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down event at the centre of row 0 starts the gesture, and the long click and moves
        // that follow belong to it.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        row.findViewById(R.id.content_layout).performLongClick();
        // Twelve steps of a tenth of the row height move the finger 1.2 rows. For a 100 px row
        // that is 120 px, past the middle of row 1.
        float step = row.getHeight() / 10f;
        for (int i = 1; i <= 12; i++) {
            y += step;
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // Runs the main looper between moves, so work posted during the drag, such as
            // re-layout, happens before the next event.
            shadowOf(Looper.getMainLooper()).idle();
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives posted work a second of looper time to finish after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragsAMemberDownAndSavesTheOrder() {
        MemberListActivity activity = openList(3);
        assertTrue(row(activity, 0).contains("张三"));
        // The title-bar save action stays hidden until the order has changed.
        assertFalse(activity.findViewById(R.id.title_right_layout).isShown());
        dragFirstRowDownOne(list(activity));
        assertTrue(activity.findViewById(R.id.title_right_layout).isShown());
        activity.findViewById(R.id.title_right_layout).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second, freshly loaded list shows that the new order was saved on the server. The
        // first two members have swapped and the third has not moved.
        MemberListActivity again = openList(3);
        assertTrue(row(again, 0).contains("李四"));
        assertTrue(row(again, 1).contains("张三"));
        assertTrue(row(again, 2).contains("王五"));
    }

    @Test
    public void aRowReusedForAMemberWithoutMobileShowsNoNumber() {
        MemberListActivity activity = openList(3);
        MemberEntity noMobile = new MemberEntity();
        noMobile.nickName = "赵六";
        ((ProjectMemberAdapter) list(activity).getAdapter()).setNewData(new ArrayList<>(Collections.singletonList(noMobile)));
        waitUntil(() -> row(activity, 0).contains("赵六"));
        // The seeded mobile must not remain in the reused row. The row text is used as the failure
        // message.
        assertFalse(row(activity, 0), row(activity, 0).contains("13800000000"));
    }

    /** Adds a member as admin and liable, renames it, then deletes it after the confirm. */
    @Test
    public void addsEditsAndDeletesAMember() {
        MemberListActivity activity = openList(3);
        // Child 3 is the footer, because 3 members come before it.
        list(activity).getChildAt(3).findViewById(R.id.add_iv).performClick();
        // The form is opened from the very Intent the list started, so it receives that Intent's
        // extras.
        Intent add = nextStarted();
        AddMemberActivity form = open(AddMemberActivity.class, add);
        ((EditText) form.findViewById(R.id.nickname_et)).setText("赵六");
        ((EditText) form.findViewById(R.id.moblie_et)).setText("13800000009");
        // Super admin, then admin: the second unchecks the first.
        form.findViewById(R.id.super_admin_layout).performClick();
        form.findViewById(R.id.admin_layout).performClick();
        form.findViewById(R.id.liable_layout).performClick();
        form.findViewById(R.id.save_btn).performClick();
        returnResult(activity, add, form);
        // Five children means 4 members plus the footer.
        waitUntil(() -> list(activity).getChildCount() == 5);
        String added = row(activity, 3);
        // The super-admin label contains the admin label as a substring. The contains check alone
        // cannot tell them apart, so the super-admin label is also required to be absent.
        assertTrue(added, added.contains("赵六") && added.contains("13800000009") && added.contains("管理员")
                && added.contains("负责人") && !added.contains("超级管理员"));

        list(activity).getChildAt(3).findViewById(R.id.edit_tv).performClick();
        Intent edit = nextStarted();
        AddMemberActivity editForm = open(AddMemberActivity.class, edit);
        assertTrue(texts(editForm).contains("编辑项目成员"));
        // In edit mode the mobile field is disabled, so only the name and roles can change.
        assertFalse(editForm.findViewById(R.id.moblie_et).isEnabled());
        ((EditText) editForm.findViewById(R.id.nickname_et)).setText("赵七");
        // Tapping admin again clears the admin role, so the saved row must lose its admin label.
        editForm.findViewById(R.id.admin_layout).performClick();
        editForm.findViewById(R.id.save_btn).performClick();
        returnResult(activity, edit, editForm);
        waitUntil(() -> row(activity, 3).contains("赵七"));
        assertFalse(row(activity, 3).contains("管理员"));

        list(activity).getChildAt(3).findViewById(R.id.delete_tv).performClick();
        // The negative button cancels the delete, and the member must still be in row 3 a second
        // later.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row(activity, 3).contains("赵七"));
        list(activity).getChildAt(3).findViewById(R.id.delete_tv).performClick();
        confirmLatestDialog();
        // After the confirmed delete, only the 3 seeded members and the footer remain.
        waitUntil(() -> list(activity).getChildCount() == 4);
        assertFalse(texts(activity).contains("赵七"));
    }

    /** The add form's checks: empty name (toast, nothing sent), empty or taken mobile (server error shown). */
    @Test
    public void addFormRefusesMissingNameAndBadMobile() {
        AddMemberActivity form = open(AddMemberActivity.class);
        assertTrue(texts(form).contains("添加项目成员"));
        EditText name = form.findViewById(R.id.nickname_et);
        EditText mobile = form.findViewById(R.id.moblie_et);
        mobile.setText("13800000009");
        // An empty name is caught in the app before any request. A toast is shown and no dialog
        // appears.
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        name.setText("赵六");
        mobile.setText("");
        form.findViewById(R.id.save_btn).performClick();
        // An empty mobile passes the app's check. The server reports the missing parameter, and
        // the app shows it in a dialog.
        waitForDialog("缺少参数 mobile");
        confirmLatestDialog();

        // 13800000002 already belongs to a member of the project, so the server refuses it and the
        // form stays open.
        mobile.setText("13800000002");
        form.findViewById(R.id.save_btn).performClick();
        waitForDialog("该手机号已是项目成员");
        assertFalse(form.isFinishing());
    }
}
