/*
 * Tests the week editing page on tab 1 together with the week-note editor and the meeting detail,
 * using meetings seeded through MeetingWeekTest's helpers. Each of the seven day rows ends in an
 * add slot that starts AddMeetingActivity for that day, and a meeting's arrow opens it for
 * editing. Edit and delete are checked per account: role 1 may use them on any meeting, a role-2
 * account only on its own. The note editor refuses empty text, shows the server's refusal without
 * leaving a progress dialog, and keeps a note under the week it was saved for, even when week 1
 * begins in December. Deleting a meeting reloads the page, while cancelling or a server refusal
 * keeps the screen.
 */
package com.dalralia.recordcommon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.meeting.AddMeetingActivity;
import com.dalralia.recordcommon.ui.meeting.AddMeetingWeekeyActivity;
import com.dalralia.recordcommon.ui.meeting.MeetingDetailActivity;
import com.dalralia.recordcommon.utils.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static com.dalralia.recordcommon.MeetingWeekTest.days;
import static com.dalralia.recordcommon.MeetingWeekTest.meetingRow;
import static com.dalralia.recordcommon.MeetingWeekTest.page;
import static com.dalralia.recordcommon.MeetingWeekTest.pickWeek;
import static com.dalralia.recordcommon.MeetingWeekTest.seedMeeting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 11: editing a week on the second tab (MeetingEditFragment), the week note, the meeting detail. */
public class MeetingEditTest extends AppTestBase {

    /**
     * Evaluated once when the class loads, so every test in the class uses the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Maps ISO weekdays to day-row indexes starting from Monday: Monday 1 becomes row 0 and Sunday
     * 7 becomes row 6; a Wednesday (3) gives row 2.
     */
    private static final int TODAY_ROW = TODAY.getDayOfWeek().getValue() - 1;

    /** Opens the note editor from the page, saves the text, and waits for the editor to close. */
    private static void saveNote(TabMenuActivity tabs, String note) {
        page(tabs).findViewById(R.id.edit_yearweekey_layout).performClick();
        AddMeetingWeekeyActivity editor = open(AddMeetingWeekeyActivity.class, nextStarted(AddMeetingWeekeyActivity.class));
        ((EditText) editor.findViewById(R.id.content_et)).setText(note);
        editor.findViewById(R.id.save_btn).performClick();
        // The toast marks a completed save; the 300 ms idle lets a delayed finish run, and settle
        // lets the page reload the note before callers read it.
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(editor.isFinishing());
        settle();
    }

    private static MeetingDetailActivity openDetail(View meeting) {
        meeting.findViewById(R.id.meeting_layout).performClick();
        Intent asked = nextStarted();
        // This page must ask for the detail with delete; the default false means a missing extra
        // fails.
        assertTrue(asked.getBooleanExtra("isShowDelete", false));
        return open(MeetingDetailActivity.class, asked);
    }

    @Test
    public void addsInADaysSlotEditsAMeetingAndTheWeekNote() {
        loginAsAdmin();
        seedMeeting("周例会", TODAY.toString(), "09:00", "10:00");
        TabMenuActivity tabs = openTab(1);

        // Every day of the week has a row ending in an add slot; today's row holds the meeting first.
        ViewGroup days = days(tabs);
        // The page always lists all seven days, including days without meetings, each ending in an
        // add slot.
        assertEquals(7, days.getChildCount());
        View today = days.getChildAt(TODAY_ROW);
        assertEquals(TODAY.toString(), text(today, R.id.date_tv));
        View meeting = meetingRow(today, 0);
        assertEquals("周例会", text(meeting, R.id.title_tv));
        // Row 0 of today holds the meeting, so the add slot follows at index 1.
        View slot = meetingRow(today, 1);
        assertTrue(slot.findViewById(R.id.add_iv).isShown());
        slot.findViewById(R.id.add_iv).performClick();
        Intent add = nextStarted(AddMeetingActivity.class);
        // The add screen is started with today's ISO date as the "date" extra, the day of the slot
        // that was tapped.
        assertEquals(TODAY.toString(), add.getStringExtra("date"));

        assertTrue(meeting.findViewById(R.id.arrow_iv).isShown());
        meeting.findViewById(R.id.arrow_iv).performClick();
        Intent edit = nextStarted(AddMeetingActivity.class);
        // The arrow hands the whole meeting over as a parcelable so the add screen can open it for
        // editing.
        assertEquals("周例会", edit.<MeetingEntity>getParcelableExtra("meetingEntity").title);

        // The default note text is shown before any note is saved for this week.
        assertEquals("暂无", text(page(tabs), R.id.week_content_tv));
        saveNote(tabs, "评审周");
        assertEquals("评审周", text(page(tabs), R.id.week_content_tv));
        // The meeting list shows the same note for the week.
        tabs.findViewById(R.id.tab_meeting_tv).performClick();
        settle();
        assertEquals("评审周", text(page(tabs), R.id.week_content_tv));
    }

    /** The note editor refuses an empty note and shows a refused save; a note saved in a week 1 that starts in December shows in that week. */
    @Test
    public void weekNoteIsRequiredAndKeptUnderItsWeeksKey() {
        loginAsAdmin();
        TabMenuActivity tabs = openTab(1);
        // Go back through the years' first weeks until one starts in December.
        while (!pickWeek(tabs, 0).startDate.contains("-12-")) {
            page(tabs).findViewById(R.id.left_iv).performClick();
            settle();
        }
        assertEquals("1", text(page(tabs), R.id.now_selected_week_tv));

        page(tabs).findViewById(R.id.edit_yearweekey_layout).performClick();
        AddMeetingWeekeyActivity editor = open(AddMeetingWeekeyActivity.class, nextStarted());
        // With the content empty, the save only toasts and sends nothing, so the editor stays
        // open.
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // A save the server refuses (the project gone meanwhile): its message, no loading left, still open.
        MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, 999);
        ((EditText) editor.findViewById(R.id.content_et)).setText("年初规划");
        editor.findViewById(R.id.save_btn).performClick();
        waitForDialog("项目不存在");
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertFalse(editor.isFinishing());
        // The real project id is restored so the following save succeeds.
        MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, 1);

        // The helper opens a new editor from the page and saves the note again.
        saveNote(tabs, "年初规划");
        assertEquals("年初规划", text(page(tabs), R.id.week_content_tv));
    }

    /** Editing and deleting belong to role 1 and to a role-2 admin's own meetings. */
    @Test
    public void onlyTheSuperAdminOrTheFounderMayEditOrDelete() {
        loginAsAdmin();
        seedMeeting("张三的会", TODAY.toString(), "09:00", "10:00");
        MyApplication.getInstance().clearCacheUserInfo();
        loginAndPick("13800000001", 1, "示例项目", 2, 0);
        seedMeeting("李四的会", TODAY.toString(), "11:00", "12:00");
        TabMenuActivity tabs = openTab(1);
        View today = days(tabs).getChildAt(TODAY_ROW);
        // Row 0 is the admin's meeting, as the title check on the next line confirms, and row 1
        // belongs to the logged-in role-2 account.
        View others = meetingRow(today, 0), own = meetingRow(today, 1);
        assertEquals("张三的会", text(others, R.id.title_tv));

        assertFalse(others.findViewById(R.id.arrow_iv).isShown());
        // The hidden arrow still takes a programmatic click, which only toasts and starts nothing.
        others.findViewById(R.id.arrow_iv).performClick();
        assertEquals("您不是会议创建者，无法修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tabs.getApplication()).getNextStartedActivity());
        assertTrue(own.findViewById(R.id.arrow_iv).isShown());
        own.findViewById(R.id.arrow_iv).performClick();
        nextStarted(AddMeetingActivity.class);

        // Both details are asked for with delete, yet the button shows only on the account's own
        // meeting.
        assertFalse(openDetail(others).findViewById(R.id.delete_btn).isShown());
        assertTrue(openDetail(own).findViewById(R.id.delete_btn).isShown());
    }

    @Test
    public void showsAMeetingAndDeletesItAfterConfirming() {
        loginAsAdmin();
        seedMeeting("周例会", TODAY.toString(), "09:00", "10:00");
        TabMenuActivity tabs = openTab(1);
        MeetingDetailActivity detail = openDetail(meetingRow(days(tabs).getChildAt(TODAY_ROW), 0));
        String shown = texts(detail);
        // Each part must end a line in the text dump, so the checks match whole values: the date
        // with its weekday, the title, the joined times, the room, the people, and the two
        // participant names joined by tabs.
        for (String part : new String[]{TODAY + " " + DateUtil.dateToWeek(TODAY.toString()), "周例会",
                "09:00 - 10:00", "一号会议室", "张三", "李四", "李四\t\t\t王五", "带电脑"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part + "\n"));
        }

        detail.findViewById(R.id.delete_btn).performClick();
        confirmLatestDialog();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(detail.isFinishing());
        // The week page reloads without the meeting: today keeps only its add slot.
        settle();
        // After the reload today's row holds only its add slot, so its meeting layout has exactly
        // one child.
        assertEquals(1, ((ViewGroup) days(tabs).getChildAt(TODAY_ROW).findViewById(R.id.meeting_layout)).getChildCount());
    }

    /** Cancel keeps the meeting; a delete the server refuses shows its message and keeps the screen. */
    @Test
    public void deleteCancelledOrRefused() {
        loginAsAdmin();
        seedMeeting("周例会", TODAY.toString(), "09:00", "10:00");
        TabMenuActivity tabs = openTab(1);
        MeetingDetailActivity detail = openDetail(meetingRow(days(tabs).getChildAt(TODAY_ROW), 0));

        detail.findViewById(R.id.delete_btn).performClick();
        // Cancelling the confirm must leave the detail open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(detail.isFinishing());

        // Someone else deletes it first.
        int meetingId = meetingEntityOf(detail).meetingId;
        int[] code = {0};
        // Deletes the meeting straight through the handle, as another user would, so the confirmed
        // delete meets a meeting that no longer exists.
        MeetingHandle.getInstance().deleteMeeting("other", meetingId, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);
        detail.findViewById(R.id.delete_btn).performClick();
        confirmLatestDialog();
        waitForDialog("会议不存在");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(detail.isFinishing());
    }

    private static MeetingEntity meetingEntityOf(MeetingDetailActivity detail) {
        // The detail keeps the meeting it was opened with as a parcelable extra on its intent,
        // which gives the test the meeting id.
        return detail.getIntent().getParcelableExtra("meetingEntity");
    }
}
