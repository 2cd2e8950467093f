/*
 * Builds a three-wheel picker for day, hour and minute from an inflated layout, and exposes the
 * chosen positions as indexes. The constructor inflates the layout, finds each wheel and gives it
 * an adapter that uses the same item layout. After that, setTime and the get*Index methods move or
 * read each wheel's current item. Callers convert between indexes and their own values; for hour
 * and minute both ranges start at 0, so the index equals the number shown.
 */
package com.lantevik.mianliao.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.lantevik.mianliao.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class AlarmTimePicker {
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private View contentView;

    public AlarmTimePicker(Context context) {
        // Inflated with no parent, so the caller has to attach getView() to a dialog or container
        // itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.daily_course_alarm_picker, null);
        Resources r = context.getResources();

        this.dayWheel = (WheelView) contentView.findViewById(R.id.wv_daily_alarm_day);
        // Day labels come from a string array resource, so the day index is a position in that
        // array, not a weekday number.
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<>(context, r.getStringArray(R.array.setting_daily_course_alarm_day));
        dayAdapter.setItemResource(R.layout.wheel_item_period);
        this.dayWheel.setViewAdapter(dayAdapter);

        this.hourWheel = (WheelView) contentView.findViewById(R.id.wv_daily_alarm_hour);
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, r.getString(R.string.setting_daily_course_alarm_hour));
        hourAdapter.setItemResource(R.layout.wheel_item_period);
        this.hourWheel.setViewAdapter(hourAdapter);
        // Cyclic, so scrolling past 23 wraps around to 0; the minute wheel below wraps from 59 to
        // 0 in the same way.
        this.hourWheel.setCyclic(true);

        this.minuteWheel = (WheelView) contentView.findViewById(R.id.wv_daily_alarm_minute);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, r.getString(R.string.setting_daily_course_alarm_minute));
        minuteAdapter.setItemResource(R.layout.wheel_item_period);
        this.minuteWheel.setViewAdapter(minuteAdapter);
        this.minuteWheel.setCyclic(true);
        this.contentView = contentView;
    }

    public View getView() {
        return this.contentView;
    }

    public int getDayIndex() {
        return this.dayWheel.getCurrentItem();
    }

    public int getHourIndex() {
        return this.hourWheel.getCurrentItem();
    }

    public int getMinuteIndex() {
        return this.minuteWheel.getCurrentItem();
    }

    /**
     * Arguments are wheel positions: setTime(1, 7, 30) selects the second entry of the day array,
     * hour 7 and minute 30, because the hour and minute adapters start at 0.
     */
    public void setTime(int day, int hour, int minute) {
        this.dayWheel.setCurrentItem(day);
        this.hourWheel.setCurrentItem(hour);
        this.minuteWheel.setCurrentItem(minute);
    }
}
