/*
 * Builds its dialog once, lazily on the first show(), and keeps the selection as three ints that
 * the wheels, the getters and the confirm button all share. Each wheel's range depends on the
 * wheels before it: months narrow only in the start and end years, and days only in the start and
 * end months. So every show() and every year or month change first clamps the selection and then
 * refills the later wheels. Wheel positions are indexes into the current range, so each listener
 * adds the range's first value back to get the real year, month or day.
 */
package com.example.android.dope.view.wheelpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year/month/day picker shown as a bottom dialog with three wheels, a title and cancel/confirm
 * buttons. Values are reported as strings: a four-digit year and two-digit month and day
 * ("1995", "01", "01").
 */
public class DatePicker {

    /**
     * Called from the confirm button after the dialog is dismissed, with the same strings the
     * getters return.
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * The index is the position in the wheel's current range, not the value: if the range starts
     * in March of the selected year, month index 0 is "03".
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    /**
     * Months and days are 1-based here, unlike Calendar's zero-based months.
     */
    private int startYear = 1900, startMonth = 1, startDay = 1;
    /**
     * The constructor sets the end to today, so the default range runs up to today and the
     * selection starts on it.
     */
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight;
    private boolean resetWhileWheel = true;
    /**
     * Read only in createDialog, like useWeight, so both must be set before the first show() to
     * have any effect.
     */
    private int topPadding;
    private String titleText = "";
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    /**
     * Null until the first show(), which is why the setters that touch views check for null.
     */
    private Dialog dialog;
    private TextView titleView;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        endYear = today.get(Calendar.YEAR);
        endMonth = today.get(Calendar.MONTH) + 1;
        endDay = today.get(Calendar.DAY_OF_MONTH);
        selectedYear = endYear;
        selectedMonth = endMonth;
        selectedDay = endDay;
    }

    /**
     * Takes effect on the next show(); an open dialog's wheels are not refilled.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * A selection outside the range is allowed here; show() clamps it before the wheels use it.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public void setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /** Space above the wheels, in pixels. */
    public void setTopPadding(int padding) {
        topPadding = padding;
    }

    /** True: the three wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** True: turning the year or month wheel moves the wheels after it back to their first item. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceled);
        }
    }

    /**
     * These read the live fields, so after a cancel they still return whatever the wheels were
     * turned to.
     */
    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        // Clamping must come first: setValues turns selected minus first into a wheel index, and
        // fillMonths and fillDays read the selected year and month to pick their ranges.
        clampSelection();
        fillYears();
        fillMonths();
        fillDays();
        titleView.setText(titleText);
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", 0xFF999999);
        titleView = barText(titleText, 0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", 0xFF333333);
        topBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, dp(48), 1f));
        topBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(topBar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, topPadding, 0, dp(10));
        yearPicker = addWheel(wheels, "年");
        monthPicker = addWheel(wheels, "月");
        dayPicker = addWheel(wheels, "日");
        root.addView(wheels);

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The year is set before firstMonth() runs, and the month before firstDay(),
                // because each bound depends on the fields set just before it.
                selectedYear = startYear + newVal;
                if (resetWhileWheel) {
                    selectedMonth = firstMonth();
                    selectedDay = firstDay();
                }
                // Still needed without reset: moving from a middle year with month 11 to an end
                // year whose end month is 6 clamps the month to 6.
                clampSelection();
                // The year wheel is not refilled, since its range never depends on the selection.
                fillMonths();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // firstMonth() is the offset the month wheel was filled with, so index 0 maps back
                // to the range's first month.
                selectedMonth = firstMonth() + newVal;
                if (resetWhileWheel) {
                    selectedDay = firstDay();
                }
                clampSelection();
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day wheel has no wheel after it, so it needs no clamping or refill.
                selectedDay = firstDay() + newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the selection fields keep the wheeled values.
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });

        d.setContentView(root);
        // The window is made transparent, bottom-aligned and full-width so the white root sits as
        // a sheet at the bottom of the screen.
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private NumberPicker addWheel(LinearLayout wheels, String unit) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.HORIZONTAL);
        column.setGravity(Gravity.CENTER);
        NumberPicker picker = new NumberPicker(activity);
        // Keeps the picker's text field from taking focus, so the wheel can be scrolled but not
        // typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // No wrapping from the last item back to the first, so the ends of the range stay ends.
        picker.setWrapSelectorWheel(false);
        column.addView(picker);
        TextView unitView = new TextView(activity);
        unitView.setText(unit);
        unitView.setTextColor(0xFF333333);
        column.addView(unitView);
        // With useWeight each column gets an equal share of the width; without it each column is
        // only as wide as its content.
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheels.addView(column, params);
        return picker;
    }

    private void fillYears() {
        setValues(yearPicker, startYear, endYear, selectedYear, false);
    }

    private void fillMonths() {
        setValues(monthPicker, firstMonth(), lastMonth(), selectedMonth, true);
    }

    private void fillDays() {
        setValues(dayPicker, firstDay(), lastDay(), selectedDay, true);
    }

    private void setValues(NumberPicker picker, int first, int last, int selected, boolean padded) {
        // One label per value in the range: months 3 to 12 give 10 labels, "03" to "12".
        String[] values = new String[last - first + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = padded ? twoDigits(first + i) : String.valueOf(first + i);
        }
        // The old labels must go before the range changes, or a longer range reads past them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Converts the value to an index: selected month 5 in a range starting at 3 gives index 2.
        picker.setValue(selected - first);
    }

    private int firstMonth() {
        // In any year other than the start year, months begin at January.
        return selectedYear == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        // In the end year the wheel stops at the end month; otherwise it runs to December.
        return selectedYear == endYear ? endMonth : 12;
    }

    private int firstDay() {
        // The start day applies only when both year and month match the start.
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int lastDay() {
        if (selectedYear == endYear && selectedMonth == endMonth) {
            return endDay;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence the minus one; clear() removes today's fields
        // first so only the given year, month and day are set, and getActualMaximum then gives the
        // month's length, 29 for February of a leap year.
        calendar.set(selectedYear, selectedMonth - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Keeps the selection inside the range and inside the selected month. */
    private void clampSelection() {
        // Year, then month, then day: each bound reads the fields clamped before it. With a range
        // starting 1995-03-10 and a selection of 1995-01-01, the month becomes max(3, 1) = 3, and
        // since year and month now match the start, the day becomes 10.
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        selectedMonth = Math.max(firstMonth(), Math.min(lastMonth(), selectedMonth));
        selectedDay = Math.max(firstDay(), Math.min(lastDay(), selectedDay));
    }

    private static String twoDigits(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale is, so 7 becomes "07".
        return String.format(Locale.US, "%02d", value);
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
        // which becomes 18.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
