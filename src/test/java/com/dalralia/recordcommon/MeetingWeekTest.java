package com.dalralia.recordcommon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.ui.ChooseDateActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.meeting.MeetingDetailActivity;
import com.dalralia.recordcommon.utils.DateEntity;
import com.dalralia.recordcommon.utils.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.temporal.IsoFields;

import static com.dalralia.recordcommon.DateUtilTest.isoMonday;
import static com.dalralia.recordcommon.DateUtilTest.weeksIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: a week's meetings on the first tab (MeetingListFragment), with ChooseDateActivity. */
public class MeetingWeekTest extends AppTestBase {

    // ---- helpers shared with MeetingEditTest

    /** Adds a meeting of the logged-in user through the app's own handle. */
    public static void seedMeeting(String title, String date, String from, String to) {
        int[] code = {0};
        MeetingHandle.getInstance().addMeeting("seed", title, from, to, date, "一号会议室", "1", "张三", "1",
                "李四", "2", "李四,王五", "2,3", "带电脑", 0, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] != 0);
        assertEquals(200, code[0]);
    }

    /** The shown page's root view. */
    public static View page(TabMenuActivity tabs) {
        for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The day rows of the shown week (item_week_meeting_layout). */
    public static ViewGroup days(TabMenuActivity tabs) {
        return page(tabs).findViewById(R.id.meeting_layout);
    }

    /** Meeting row i of a day row (item_meeting_layout). */
    public static View meetingRow(View day, int i) {
        return ((ViewGroup) day.findViewById(R.id.meeting_layout)).getChildAt(i);
    }

    public static void assertWeek(TabMenuActivity tabs, int week, LocalDate monday) {
        View page = page(tabs);
        assertEquals(week + "", text(page, R.id.now_selected_week_tv));
        assertEquals("始 " + monday, text(page, R.id.start_date_tv));
        assertEquals("止 " + monday.plusDays(6), text(page, R.id.end_date_tv));
    }

    /** Taps the week title, picks row `row` on the ChooseDateActivity it opens, and hands its result back. */
    public static DateEntity pickWeek(TabMenuActivity tabs, int row) {
        page(tabs).findViewById(R.id.checked_week_layout).performClick();
        Intent asked = nextStarted(ChooseDateActivity.class);
        ChooseDateActivity chooser = open(ChooseDateActivity.class, asked);
        RecyclerView list = chooser.findViewById(R.id.recycle_view);
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(chooser.isFinishing());
        ShadowActivity shadow = shadowOf(chooser);
        shadowOf(tabs).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
        settle();
        return shadow.getResultIntent().getParcelableExtra("dateEntity");
    }

    // ---- tests

    @Test
    public void showsThisWeeksMeetingsByDayWithTheNote() {
        loginAsAdmin();
        LocalDate today = LocalDate.now();
        int year = today.get(IsoFields.WEEK_BASED_YEAR), week = today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        seedMeeting("周例会", today.toString(), "09:00", "10:00");
        int[] code = {0};
        MeetingHandle.getInstance().addWeekey("seed", "冲刺周", "" + year + week, 0, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);

        TabMenuActivity tabs = openTab(0);
        View page = page(tabs);
        waitUntil(() -> text(page, R.id.week_content_tv).equals("冲刺周"));
        assertWeek(tabs, week, isoMonday(year, week));
        assertEquals(today.toString(), text(page, R.id.now_date_tv));
        // Only days with meetings get a row: today's, with its weekday, date, title and times.
        assertEquals(1, days(tabs).getChildCount());
        View day = days(tabs).getChildAt(0);
        assertEquals(DateUtil.dateToWeek(today.toString()), text(day, R.id.week_tv));
        assertEquals(today.toString(), text(day, R.id.date_tv));
        View row = meetingRow(day, 0);
        assertEquals("周例会", text(row, R.id.title_tv));
        assertEquals("09:00-10:00", text(row, R.id.time_tv));
        assertEquals(View.GONE, page.findViewById(R.id.no_meeting_layout).getVisibility());

        // A meeting opens its detail, without delete from this page.
        row.performClick();
        Intent detail = nextStarted(MeetingDetailActivity.class);
        assertEquals("周例会", detail.<MeetingEntity>getParcelableExtra("meetingEntity").title);
        MeetingDetailActivity screen = open(MeetingDetailActivity.class, detail);
        assertFalse(screen.findViewById(R.id.delete_btn).isShown());
    }

    /** Pick a week, then the arrows across the year's end both ways, the picker in the shown year, and today. */
    @Test
    public void stepsAcrossYearEndsPicksWeeksAndReturnsToToday() {
        loginAsAdmin();
        LocalDate today = LocalDate.now();
        int year = today.get(IsoFields.WEEK_BASED_YEAR), week = today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        int last = weeksIn(year);
        int[] code = {0};
        MeetingHandle.getInstance().addWeekey("seed", "新年第一周", "" + (year + 1) + 1, 0, (c, m) -> code[0] = c);
        waitUntil(() -> code[0] == 200);
        TabMenuActivity tabs = openTab(0);
        View page = page(tabs);

        assertEquals(last, pickWeek(tabs, last - 1).week);
        assertWeek(tabs, last, isoMonday(year, last));
        page.findViewById(R.id.choose_date_layout).performClick();
        assertWeek(tabs, 1, isoMonday(year + 1, 1));
        // The week is asked for under the new year: its note shows, and the empty week says so.
        settle();
        assertEquals("新年第一周", text(page, R.id.week_content_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_view).getVisibility());
        page.findViewById(R.id.left_iv).performClick();
        assertWeek(tabs, last, isoMonday(year, last));
        settle();
        assertEquals("暂无", text(page, R.id.week_content_tv));

        // Back in next year's first week, the picker lists that year's weeks.
        page.findViewById(R.id.choose_date_layout).performClick();
        settle();
        assertEquals(isoMonday(year + 1, 2).toString(), pickWeek(tabs, 1).startDate);
        assertWeek(tabs, 2, isoMonday(year + 1, 2));
        page.findViewById(R.id.left_iv).performClick();
        assertWeek(tabs, 1, isoMonday(year + 1, 1));

        page.findViewById(R.id.goto_today_layout).performClick();
        assertWeek(tabs, week, isoMonday(year, week));
    }
}
