/*
 * Robolectric tests for the add and edit meeting screen: saving a new meeting, editing one passed
 * in as meetingEntity, an undetermined-time meeting, the refusal order for incomplete input, and
 * the round trips through the address, member, temp-member and sort screens. Each round trip opens
 * the screen the grid tap started, works it, and hands its real result code and intent back with
 * answer. Saved meetings are checked by reading the server's list for one day with stored. Helpers
 * for times, dragging and grid taps are kept at the bottom so the tests read as user steps.
 */
package com.dalralia.recordcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.entiy.WeekMeetingEntity;
import com.dalralia.recordcommon.handle.AddressHandle;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.ui.address.AddTempAddressActivity;
import com.dalralia.recordcommon.ui.address.ChooseAddressActivity;
import com.dalralia.recordcommon.ui.member.AddTempMemberActivity;
import com.dalralia.recordcommon.ui.member.SortMembersActivity;
import com.dalralia.recordcommon.ui.member.ChooseMemberActivity;
import com.dalralia.recordcommon.ui.meeting.AddMeetingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddMeetingTest extends AppTestBase {
    /**
     * Meeting dates are built from the current year, so the pickers and stored days stay inside
     * the screen's range.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void addsMeeting() {
        loginAsAdmin();
        AddMeetingActivity a = openAdd();
        // The default room is loaded in the background; the test waits until its name appears
        // before filling the form.
        waitUntil(() -> texts(a).contains("一号会议室"));
        ((EditText) a.findViewById(R.id.content_et)).setText("周例会");
        // The picked date replaces the 03-05 passed by openAdd, so the meeting is stored under
        // 06-15.
        pickDate(a, R.id.start_date_layout, YEAR, 6, 15);
        // Hour index 1 with minute index 2 is 08 + 1 = 09 and 15 * 2 = 30, giving 09:30; the end
        // time, with indexes 2 and 0, is 10:00.
        pickTime(a.findViewById(R.id.start_time_tv), 1, 2);
        pickTime(a.findViewById(R.id.end_time_tv), 2, 0);
        chooseMembers(a, R.id.zr_grid, "张三");
        chooseMembers(a, R.id.zz_grid, "李四");
        chooseMembers(a, R.id.ch_grid, "王五");
        a.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.isFinishing());
        MeetingEntity m = stored(YEAR + "-06-15").get(0);
        assertEquals("周例会 09:30 10:00 一号会议室 张三 李四 王五", m.title + " " + m.fromTime + " " + m.toTime + " "
                + m.meetingRoom + " " + m.leader + " " + m.organizer + " " + m.member);
    }

    @Test
    public void editsMeeting() {
        loginAsAdmin();
        String day = YEAR + "-06-15";
        boolean[] added = {false};
        // Seeds a meeting with 张三 and 王五 as attendees, ids 1 and 3, so the edit screen starts with
        // two attendees.
        MeetingHandle.getInstance().addMeeting("test", "周例会", "09:00", "10:00", day, "一号会议室", "1",
                "张三", "1", "李四", "2", "张三,王五", "1,3", "带电脑", 0, (code, msg) -> added[0] = true);
        waitUntil(() -> added[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMeetingActivity.class);
        intent.putExtra("meetingEntity", stored(day).get(0));
        AddMeetingActivity a = open(AddMeetingActivity.class, intent);
        idle();
        // texts gathers every visible text joined by newlines, so these checks pin the order of
        // labels on the edit form.
        assertTrue(texts(a), texts(a).contains("编辑会议内容\n"));
        assertTrue(texts(a), texts(a).contains("09:00\n-\n10:00\n时间待定\n会议地点\n一号会议室\n"));
        assertTrue(texts(a), texts(a).contains("责任人\n张三\n临时\n组织者\n李四\n临时\n参会者\n张三\n王五\n临时\n排序\n"));
        ((EditText) a.findViewById(R.id.content_et)).setText("周例会（改）");
        // Marking the time undetermined makes the time field unclickable, and the meeting is saved
        // with 23:00 to 23:15 and isUndetermined 1.
        a.findViewById(R.id.icon_cb).performClick();
        assertFalse(a.findViewById(R.id.start_time_tv).isClickable());
        ((GridView) a.findViewById(R.id.ch_grid)).getChildAt(1).findViewById(R.id.delete_iv).performClick();
        a.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.isFinishing());
        MeetingEntity m = stored(day).get(0);
        assertEquals("周例会（改） 23:00 23:15 1 张三 1 带电脑", m.title + " " + m.fromTime + " " + m.toTime + " "
                + m.isUndetermined + " " + m.member + " " + m.memberIds + " " + m.note);

        // A meeting deleted meanwhile: the server's refusal shows and the screen stays.
        intent.putExtra("meetingEntity", m);
        AddMeetingActivity again = open(AddMeetingActivity.class, intent);
        boolean[] deleted = {false};
        MeetingHandle.getInstance().deleteMeeting("test", m.meetingId, (code, msg) -> deleted[0] = code == 200);
        waitUntil(() -> deleted[0]);
        again.findViewById(R.id.save_btn).performClick();
        waitForDialog("会议不存在");
        assertFalse(again.isFinishing());
    }

    @Test
    public void undeterminedMeetingNeedsNoTimes() {
        loginAsAdmin();
        AddMeetingActivity a = openAdd();
        waitUntil(() -> texts(a).contains("一号会议室"));
        ((EditText) a.findViewById(R.id.content_et)).setText("待定会");
        a.findViewById(R.id.icon_cb).performClick();
        chooseMembers(a, R.id.zr_grid, "张三");
        chooseMembers(a, R.id.zz_grid, "李四");
        chooseMembers(a, R.id.ch_grid, "王五");
        a.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // No date is picked, so the meeting is stored under 03-05 from openAdd.
        MeetingEntity m = stored(YEAR + "-03-05").get(0);
        assertEquals("23:00 23:15 1", m.fromTime + " " + m.toTime + " " + m.isUndetermined);
    }

    @Test
    public void refusesIncompleteMeetingInOrderAndTakesRooms() {
        loginAsAdmin();
        // A second room is added first, so the room list later holds two rows and a choice can be
        // made.
        addRoom("二号会议室");
        AddMeetingActivity a = openAdd();
        waitUntil(() -> texts(a).contains("一号会议室"));
        // The refusals come one per save in this order: subject, time, time order, address,
        // responsible, organizer, attendees.
        assertRefused(a, "请输入会议主题");
        ((EditText) a.findViewById(R.id.content_et)).setText("周例会");
        assertRefused(a, "请选择会议时间");
        // Start 08 + 2 = 10:00 and end 08 + 1 with 15 * 3 = 09:45 puts the end first, which brings
        // up the dialog instead of a toast.
        pickTime(a.findViewById(R.id.start_time_tv), 2, 0);
        pickTime(a.findViewById(R.id.end_time_tv), 1, 3);
        a.findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals("会议开始时间必须小于结束时间！", dialogMessage());
        pickTime(a.findViewById(R.id.end_time_tv), 2, 0);
        // A temporary room (an empty name refused), then removed, then one chosen from the list.
        Intent started = tapCell(a, R.id.address_grid, 1);
        AddTempAddressActivity temp = open(AddTempAddressActivity.class, started);
        temp.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        ((EditText) temp.findViewById(R.id.address_et)).setText("三楼茶室");
        temp.findViewById(R.id.save_btn).performClick();
        answer(a, started, temp);
        // The temporary address replaces the default room and shows a delete icon; deleting it
        // leaves no address, which is refused next.
        assertEquals("三楼茶室", text(a, R.id.address_tv));
        assertTrue(a.findViewById(R.id.delete_iv).isShown());
        a.findViewById(R.id.delete_iv).performClick();
        assertFalse(a.findViewById(R.id.address_tv).isShown());
        assertRefused(a, "请输入会议地址");
        // Cell 0 opens the room list, which has to show both rooms before one can be picked.
        started = tapCell(a, R.id.address_grid, 0);
        ChooseAddressActivity rooms = open(ChooseAddressActivity.class, started);
        RecyclerView roomRows = rooms.findViewById(R.id.recycle_view);
        waitUntil(() -> roomRows.getAdapter().getItemCount() == 2);
        idle();
        row(roomRows, "二号会议室").performClick();
        answer(a, started, rooms);
        assertTrue(texts(a).contains("会议地点\n二号会议室\n"));
        assertRefused(a, "请选择责任人");
        chooseMembers(a, R.id.zr_grid, "张三");
        assertRefused(a, "请选择组织者");
        chooseMembers(a, R.id.zz_grid, "李四");
        assertRefused(a, "请选择参会者");
        // After all refusals, nothing is stored for the day.
        assertTrue(stored(YEAR + "-03-05").isEmpty());
    }

    /**
     * Saves, runs the main looper, and expects the given toast with the screen still open.
     */
    static void assertRefused(AddMeetingActivity a, String toast) {
        a.findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    static void addRoom(String name) {
        boolean[] added = {false};
        AddressHandle.getInstance().addAdrs("test", name, 0, (code, msg) -> added[0] = true);
        waitUntil(() -> added[0]);
    }

    @Test
    public void memberChoosersFlowBack() {
        loginAsAdmin();
        AddMeetingActivity a = openAdd();
        waitUntil(() -> texts(a).contains("一号会议室"));
        ((EditText) a.findViewById(R.id.content_et)).setText("周例会");
        pickTime(a.findViewById(R.id.start_time_tv), 1, 0);
        pickTime(a.findViewById(R.id.end_time_tv), 2, 0);
        // Liable: only liable members are offered; a temporary one (an empty name refused) stays in
        // front when choosing again, and the chosen ones come back ticked.
        ChooseMemberActivity chooser = chooseMembers(a, R.id.zr_grid, "张三");
        assertEquals("添加会议责任人", text(chooser, R.id.title_textview));
        assertFalse(texts(chooser).contains("王五"));
        // After choosing 张三 the responsible grid is 张三, add, 临时, so index 2 opens the temporary
        // member screen.
        Intent started = tapCell(a, R.id.zr_grid, 2);
        AddTempMemberActivity person = open(AddTempMemberActivity.class, started);
        // An empty nickname is refused with a toast before 赵六 is entered.
        person.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) person.findViewById(R.id.nickname_et)).setText("赵六");
        person.findViewById(R.id.save_btn).performClick();
        answer(a, started, person);
        chooseMembers(a, R.id.zr_grid, "李四");
        // The temporary 赵六 stays in front of the chosen members when the chooser is used again,
        // and this grid shows no 排序 cell.
        assertEquals("赵六\n张三\n李四\n临时\n", texts(a.findViewById(R.id.zr_grid)));
        chooseMembers(a, R.id.zz_grid, "李四");
        // Attendees: all of them, then sorted by dragging, then one deleted.
        GridView ch = a.findViewById(R.id.ch_grid);
        started = tapCell(a, R.id.ch_grid, 0);
        chooser = open(ChooseMemberActivity.class, started);
        RecyclerView memberRows = chooser.findViewById(R.id.recycle_view);
        waitUntil(() -> memberRows.getAdapter().getItemCount() > 0);
        // all_layout ticks every member, and bottom_layout confirms and closes the chooser.
        chooser.findViewById(R.id.all_layout).performClick();
        chooser.findViewById(R.id.bottom_layout).performClick();
        answer(a, started, chooser);
        assertEquals("张三\n李四\n王五\n临时\n排序\n", texts(ch));
        // The last cell of the attendee grid is 排序 once it holds members.
        started = tapCell(a, R.id.ch_grid, ch.getCount() - 1);
        SortMembersActivity sorter = open(SortMembersActivity.class, started);
        RecyclerView sortRows = sorter.findViewById(R.id.recycle_view);
        idle();
        // The sort screen numbers rows from 1 in the current order.
        assertEquals("1\n张三\n长按拖动\n2\n李四\n长按拖动\n3\n王五\n长按拖动\n", texts(sortRows));
        // Dragging row 0 onto row 1 swaps 张三 and 李四; confirming appears only after the order has
        // changed.
        drag(sortRows, 0, 1);
        assertTrue(sorter.findViewById(R.id.title_right_layout).isShown());
        sorter.findViewById(R.id.title_right_layout).performClick();
        answer(a, started, sorter);
        assertEquals("李四\n张三\n王五\n临时\n排序\n", texts(ch));
        // Cell 2 is 王五 after sorting, so the saved attendees are 李四, 张三 with ids 2 and 1.
        ch.getChildAt(2).findViewById(R.id.delete_iv).performClick();
        idle();
        a.findViewById(R.id.save_btn).performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        MeetingEntity m = stored(YEAR + "-03-05").get(0);
        assertEquals("赵六,张三,李四 李四 李四,张三 2,1", m.leader + " " + m.organizer + " " + m.member + " " + m.memberIds);
    }

    /** Long-presses the row's handle and drags it down over the next row, then lets go. */
    static void drag(RecyclerView rows, int from, int to) {
        View row = rows.getChildAt(from);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // From row 0 to row 1, dy is (1 - 0 + 0.6) * height = 1.6 row heights, measured from the
        // row's centre.
        float dy = (to - from + 0.6f) * row.getHeight();
        // The DOWN event gives the list a starting point before the long click on the row's
        // content starts the drag.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.findViewById(R.id.content_layout).performLongClick();
        // The move is sent as a halfway MOVE and then a full MOVE, and UP drops the row there.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs a second of main-thread work so the drag's animations and callbacks finish before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Opens the add screen for 03-05 of this year, the day stored reads back when no date is
     * picked.
     */
    static AddMeetingActivity openAdd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMeetingActivity.class);
        intent.putExtra("date", YEAR + "-03-05");
        return open(AddMeetingActivity.class, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks hour 08 + hourIndex and minute 15 * minIndex in the DoublePicker the view opens. */
    static void pickTime(View timeView, int hourIndex, int minIndex) {
        timeView.performClick();
        // The time dialog is taken as the latest AlertDialog the time view opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = new ArrayList<>();
        findPickers(dialog.getWindow().getDecorView(), columns);
        // The first picker found is the hour column and the second the minute column; values are
        // indexes, not hours or minutes.
        columns.get(0).setValue(hourIndex);
        columns.get(1).setValue(minIndex);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Walks the view tree depth first in child order, so pickers are collected in layout order.
     */
    private static void findPickers(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findPickers(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Taps the grid cell's label (add slot, 临时, 排序) and returns the screen it started. */
    static Intent tapCell(Activity a, int gridId, int index) {
        // Idles first so the grid's cells exist before the tap.
        idle();
        ((GridView) a.findViewById(gridId)).getChildAt(index).findViewById(R.id.name_tv).performClick();
        return nextStarted();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void answer(Activity from, Intent started, Activity screen) {
        // The screen has to have finished, so its result code and intent are final when they are
        // passed back.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Opens the member chooser from the grid's add slot, ticks the names and saves. */
    static ChooseMemberActivity chooseMembers(Activity a, int gridId, String... names) {
        GridView grid = a.findViewById(gridId);
        idle();
        // count - 2 is the cell just before a trailing 临时 cell; a grid of 张三, add, 临时 has 3 cells,
        // so index 1 is the add cell. This holds only while 临时 is the last cell.
        int addSlot = grid.getCount() - 2;
        Intent started = tapCell(a, gridId, addSlot);
        ChooseMemberActivity chooser = open(ChooseMemberActivity.class, started);
        RecyclerView rows = chooser.findViewById(R.id.recycle_view);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        idle();
        for (String name : names) {
            // Each name is ticked by clicking its row's content_layout, with the looper idled
            // after each tick.
            row(rows, name).findViewById(R.id.content_layout).performClick();
            idle();
        }
        chooser.findViewById(R.id.bottom_layout).performClick();
        answer(a, started, chooser);
        return chooser;
    }

    /** The meetings the server holds on that day. */
    static List<MeetingEntity> stored(String day) {
        List<MeetingEntity> out = new ArrayList<>();
        boolean[] done = {false};
        // Asks the server for meetings from day to day and flattens every day group's list into
        // one list.
        MeetingHandle.getInstance().getMeetings("test", YEAR, 1, day, day, (code, error, id, yearWeek, weekey, days) -> {
            for (WeekMeetingEntity d : days) {
                out.addAll(d.arrList);
            }
            done[0] = true;
        });
        waitUntil(() -> done[0]);
        return out;
    }
}
