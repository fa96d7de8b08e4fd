/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (year-month-day mode).
 * show() opens the platform's android.app.DatePickerDialog with the set range and selected
 * date. Turning the date calls the OnWheelListener for each column that changed; the dialog's
 * positive button calls the OnYearMonthDayPickListener. Values are handed out as text, month
 * and day zero-padded ("2024", "03", "09"). Look-only setters just keep their value.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

import cn.qqtheme.framework.util.DateUtils;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private DatePickerDialog dialog;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private Calendar rangeStart;
    private Calendar rangeEnd;
    // Month is 1-12 here, as the callers use it.
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private CharSequence titleText;
    private boolean canceledOnTouchOutside = true;

    // Look only.
    private boolean useWeight;
    private int textSize;
    private int topPadding;
    private boolean resetWhileWheel = true;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Whether turning the year puts month and day back to their first items. The platform
     * picker keeps them (moved into range), as the callers want with false.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /**
     * The earliest date that can be picked (month 1-12).
     */
    public void setRangeStart(int startYear, int startMonth, int startDay) {
        rangeStart = Calendar.getInstance();
        rangeStart.clear();
        rangeStart.set(startYear, startMonth - 1, startDay, 0, 0, 0);
    }

    /**
     * The latest date that can be picked (month 1-12), up to the end of that day.
     */
    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = Calendar.getInstance();
        rangeEnd.clear();
        rangeEnd.set(endYear, endMonth - 1, endDay, 23, 59, 59);
        rangeEnd.set(Calendar.MILLISECOND, 999);
    }

    /**
     * The date shown first (month 1-12); moved into the range when outside it.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (dialog != null) {
            dialog.setTitle(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return DateUtils.fillZero(selectedMonth);
    }

    public String getSelectedDay() {
        return DateUtils.fillZero(selectedDay);
    }

    public void show() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(year), DateUtils.fillZero(month + 1),
                            DateUtils.fillZero(dayOfMonth));
                }
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        final android.widget.DatePicker datePicker = dialog.getDatePicker();
        if (rangeStart != null) {
            datePicker.setMinDate(rangeStart.getTimeInMillis());
        }
        if (rangeEnd != null) {
            datePicker.setMaxDate(rangeEnd.getTimeInMillis());
        }
        // The range may have moved the selected date.
        selectedYear = datePicker.getYear();
        selectedMonth = datePicker.getMonth() + 1;
        selectedDay = datePicker.getDayOfMonth();
        datePicker.setOnDateChangedListener(new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                onWheeled(datePicker, year, monthOfYear + 1, dayOfMonth);
            }
        });
        if (titleText != null) {
            dialog.setTitle(titleText);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * Keeps the new date and tells the wheel listener about each column that changed. The index
     * is the item's position in its column, counted from the first item the range allows.
     */
    private void onWheeled(android.widget.DatePicker datePicker, int year, int month, int day) {
        int oldYear = selectedYear;
        int oldMonth = selectedMonth;
        int oldDay = selectedDay;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (onWheelListener == null) {
            return;
        }
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(datePicker.getMinDate());
        int minYear = min.get(Calendar.YEAR);
        int minMonth = min.get(Calendar.MONTH) + 1;
        int minDay = min.get(Calendar.DAY_OF_MONTH);
        if (year != oldYear) {
            onWheelListener.onYearWheeled(year - minYear, String.valueOf(year));
        }
        if (month != oldMonth) {
            int firstMonth = year == minYear ? minMonth : 1;
            onWheelListener.onMonthWheeled(month - firstMonth, DateUtils.fillZero(month));
        }
        if (day != oldDay) {
            int firstDay = year == minYear && month == minMonth ? minDay : 1;
            onWheelListener.onDayWheeled(day - firstDay, DateUtils.fillZero(day));
        }
    }
}
