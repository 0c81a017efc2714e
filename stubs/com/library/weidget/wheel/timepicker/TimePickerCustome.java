/* Stand-in for the maker's com.library module (not in the tree): day / hour / minute picker for booking a ride. */
package com.library.weidget.wheel.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import datetime.DateTime;

/**
 * Day column "现在" (now) / 今天 / 明天 / 后天, then hour 0-23 and minute 0-59. Every change calls
 * onPick: null for "现在", otherwise the chosen day and time.
 */
public class TimePickerCustome extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private static final String[] DAYS = {"现在", "今天", "明天", "后天"};
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private TimePickerListener listener;

    public TimePickerCustome(Context context) {
        this(context, null);
    }

    public TimePickerCustome(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        day = picker(context, 0, DAYS.length - 1);
        day.setDisplayedValues(DAYS);
        hour = picker(context, 0, 23);
        minute = picker(context, 0, 59);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value < 10 ? "0" + value : String.valueOf(value);
            }
        };
        hour.setFormatter(twoDigits);
        minute.setFormatter(twoDigits);
        updateTimeEnabled();
    }

    private NumberPicker picker(Context context, int min, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(this);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    public void setTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /** Shows date (its day clamped to today..the day after tomorrow) and reports it. */
    public void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        day.setValue(1 + Math.max(0, Math.min(DAYS.length - 2, daysFromToday(c))));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        updateTimeEnabled();
        firePick();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateTimeEnabled();
        firePick();
    }

    private void updateTimeEnabled() {
        boolean booked = day.getValue() > 0;
        hour.setEnabled(booked);
        minute.setEnabled(booked);
    }

    private void firePick() {
        if (listener == null) return;
        if (day.getValue() == 0) {
            listener.onPick(null);
            return;
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day.getValue() - 1);
        c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        c.set(Calendar.MINUTE, minute.getValue());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        listener.onPick(new DateTime(c.getTime()));
    }

    private static int daysFromToday(Calendar target) {
        Calendar t = (Calendar) target.clone();
        Calendar today = Calendar.getInstance();
        for (Calendar x : new Calendar[] {t, today}) {
            x.set(Calendar.HOUR_OF_DAY, 0);
            x.set(Calendar.MINUTE, 0);
            x.set(Calendar.SECOND, 0);
            x.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((t.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    public interface TimePickerListener {
        /** date is null for "now". */
        void onPick(DateTime date);
    }
}
