package com.lantevik.mianliao.forum;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a moment in two steps: a date dialog, then a time dialog. The listener gets the moment
 * (seconds cleared) and the number the caller gave to show, so one picker can serve several
 * fields.
 */
public class DateTimePicker implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(Calendar calendar, int which);
    }

    private final Context context;
    private OnDateTimeSetListener listener;
    private Calendar calendar;
    private int which;

    public DateTimePicker(Context context) {
        this.context = context;
    }

    public void setListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at millis, or at now when millis is 0.
     */
    public void show(long millis, int which) {
        this.which = which;
        calendar = Calendar.getInstance();
        if (millis != 0) {
            calendar.setTimeInMillis(millis);
        }
        new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        new TimePickerDialog(context, this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (listener != null) {
            listener.onDateTimeSet(calendar, which);
        }
    }
}
