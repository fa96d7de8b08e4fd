package com.dalralia.recordcommon;

import com.dalralia.recordcommon.utils.DateEntity;
import com.dalralia.recordcommon.utils.DateUtil;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The week rules the meeting pages stand on: ISO weeks, Monday to Sunday, checked against java.time. */
public class DateUtilTest {

    static LocalDate isoMonday(int year, int week) {
        return LocalDate.of(year, 1, 4).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week).with(DayOfWeek.MONDAY);
    }

    static int weeksIn(int year) {
        return (int) IsoFields.WEEK_OF_WEEK_BASED_YEAR.rangeRefinedBy(LocalDate.of(year, 6, 1)).getMaximum();
    }

    @Test
    public void yearsHoldTheirIsoWeeksAcrossTheirEnds() {
        for (int year = 2000; year <= 2040; year++) {
            List<DateEntity> weeks = DateUtil.getDateListByYear(year);
            assertEquals(weeksIn(year), weeks.size());
            assertEquals(weeksIn(year), DateUtil.getMaxWeekByYear(year));
            assertEquals(1, DateUtil.getMinWeekByYear(year));
            for (int i = 0; i < weeks.size(); i++) {
                assertEquals(i + 1, weeks.get(i).week);
                assertEquals(isoMonday(year, i + 1).toString(), weeks.get(i).startDate);
                assertEquals(isoMonday(year, i + 1).plusDays(6).toString(), weeks.get(i).endDate);
            }
        }
        // The first days of January in last year's last week, the last of December in next year's first.
        DateEntity w53 = DateUtil.getDateEntityByWeek(2020, 53);
        assertEquals("2020-12-28 2021-01-03", w53.startDate + " " + w53.endDate);
        assertEquals("2024-12-30", DateUtil.getDateEntityByWeek(2025, 1).startDate);
        assertEquals("2025-12-29", DateUtil.getDateEntityByWeek(2026, 1).startDate);
        assertEquals(53, DateUtil.getMaxWeekByYear(2026));
        assertEquals(52, DateUtil.getMaxWeekByYear(2027));
    }

    /** Today's week in this year's list, or -1 when today lies in last year's last week or next year's first. */
    @Test
    public void nowWeekIsTodaysIsoWeekOrMinusOne() {
        LocalDate today = LocalDate.now();
        int expected = today.get(IsoFields.WEEK_BASED_YEAR) == today.getYear()
                ? today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) : -1;
        assertEquals(expected, DateUtil.getNowWeek());
    }
}
