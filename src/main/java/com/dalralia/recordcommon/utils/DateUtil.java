/*
 * Static date helpers built on Calendar and SimpleDateFormat with Locale.CHINA and the default
 * time zone. Parsing helpers catch ParseException and return a fixed fallback ("", 0, false or 0)
 * rather than throwing. getDateListByYear builds the week list that the week lookups and
 * getNowWeek all search.
 */
package com.dalralia.recordcommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具。日期为 "yyyy-MM-dd"，日期时间为 "yyyy-MM-dd HH:mm"。
 * 一年的周按 ISO-8601 划分：周一到周日，第 1 周是含有该年第一个周四的那一周，
 * 所以一月初的几天可能属于上一年的最后一周，十二月底的几天可能属于下一年的第 1 周。
 */
public class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowDate() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm
     */
    public static String getNowDateTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份 1-12
     */
    public static int getNowMonth() {
        // Calendar.MONTH counts from 0, so January is 0 + 1 = 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期（yyyy-MM-dd）是星期几，如 "星期一"；日期无法解析时返回 ""
     */
    public static String dateToWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date));
            // DAY_OF_WEEK is 1 for Sunday up to 7 for Saturday, so minus 1 indexes WEEK_DAYS:
            // 2024-01-01 is a Monday, giving 2, index 1 and "星期一".
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期（yyyy-MM-dd）当天零点的毫秒时间戳；无法解析时返回 0
     */
    public static long dateToStamp(String date) {
        try {
            // The result is midnight in the device's default time zone.
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 第一个日期比第二个日期晚时返回 true（yyyy-MM-dd）
     */
    public static boolean compareDate(String date1, String date2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            // Equal dates give false, since only a strictly later first date counts.
            return format.parse(date1).getTime() > format.parse(date2).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 比较两个日期时间（yyyy-MM-dd HH:mm）：第一个晚返回 1，早返回 -1，相同（或无法解析）返回 0
     */
    public static int compare_date(String dateTime1, String dateTime2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA);
            long time1 = format.parse(dateTime1).getTime();
            long time2 = format.parse(dateTime2).getTime();
            // Parsing stops at minutes, so two times within the same minute compare as 0.
            if (time1 > time2) {
                return 1;
            } else if (time1 < time2) {
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * date 是否在 startDate 和 endDate 之间（含两端，yyyy-MM-dd）
     */
    public static boolean getInDate(String date, String startDate, String endDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            long time = format.parse(date).getTime();
            // Both ends are inclusive, so a date equal to startDate or endDate returns true.
            return time >= format.parse(startDate).getTime() && time <= format.parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 一年的所有周（第 1 周到第 52 或 53 周），每周从周一到周日
     */
    public static List<DateEntity> getDateListByYear(int year) {
        List<DateEntity> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        // 1 月 4 日总在第 1 周，往前找到这一周的周一
        Calendar monday = Calendar.getInstance();
        // clear() zeroes the time fields, so every Monday and Sunday derived from it falls at
        // midnight.
        monday.clear();
        monday.set(year, Calendar.JANUARY, 4);
        int dayOfWeek = monday.get(Calendar.DAY_OF_WEEK);
        // Steps back to Monday: 2020-01-04 is a Saturday (7), giving offset 7 - 2 = 5 and Monday
        // 2019-12-30; a Sunday such as 2015-01-04 needs 6, giving 2014-12-29.
        int offset = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        monday.add(Calendar.DAY_OF_MONTH, -offset);

        int week = 1;
        while (true) {
            // 一周属于哪一年由它的周四决定
            Calendar thursday = (Calendar) monday.clone();
            thursday.add(Calendar.DAY_OF_MONTH, 3);
            // The loop ends at the first week whose Thursday is in the next year: for 2020, Monday
            // 2020-12-28 (Thursday 12-31) is week 53, and 2021-01-04 stops it.
            if (thursday.get(Calendar.YEAR) != year) {
                break;
            }
            Calendar sunday = (Calendar) monday.clone();
            sunday.add(Calendar.DAY_OF_MONTH, 6);
            DateEntity entity = new DateEntity();
            entity.week = week;
            entity.startDate = format.format(monday.getTime());
            entity.endDate = format.format(sunday.getTime());
            list.add(entity);
            week++;
            // Calendar.add carries the day over month and year ends.
            monday.add(Calendar.DAY_OF_MONTH, 7);
        }
        return list;
    }

    /**
     * 一年的第一周
     */
    public static int getMinWeekByYear(int year) {
        // The list always starts at week 1, so this returns 1; a year with no weeks cannot occur.
        return getDateListByYear(year).get(0).week;
    }

    /**
     * 一年的最后一周（52 或 53）
     */
    public static int getMaxWeekByYear(int year) {
        List<DateEntity> list = getDateListByYear(year);
        return list.get(list.size() - 1).week;
    }

    /**
     * 某年第几周的起止日期
     */
    public static DateEntity getDateEntityByWeek(int year, int week) {
        List<DateEntity> list = getDateListByYear(year);
        // The index is week - 1; a week outside 1 to the year's last week throws
        // IndexOutOfBoundsException.
        return list.get(week - list.get(0).week);
    }

    /**
     * 今天在今年周列表中的周数，不在今年的任何一周里时返回 -1
     */
    public static int getNowWeek() {
        String nowDate = getNowDate();
        // Only this year's list is searched: 2021-01-01 belongs to week 53 of 2020 and 2024-12-30
        // to week 1 of 2025, so both return -1.
        List<DateEntity> list = getDateListByYear(getNowYear());
        for (DateEntity entity : list) {
            if (getInDate(nowDate, entity.startDate, entity.endDate)) {
                return entity.week;
            }
        }
        return -1;
    }
}
