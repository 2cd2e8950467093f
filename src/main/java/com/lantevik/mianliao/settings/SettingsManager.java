package com.lantevik.mianliao.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, read from the default SharedPreferences that the setting rows
 * (CheckBoxSetting etc.) write under their keys. Unset switches are off, hints are on.
 */
public class SettingsManager {
    private static final String KEY_NEW_MESSAGE_VIBRATE = "new_message_vibrate";
    private static final String KEY_ENTER_SEND_MESSAGE = "enter_send_message";
    private static final String KEY_DEFAULT_TAB = "default_tab";
    private static final String KEY_TEMPORARY_CHAT = "temporary_chat";
    private static final String KEY_CONTACT_PRIVACY = "contact_privacy";
    private static final String KEY_DAILY_COURSE_ALARM = "daily_course_alarm";
    private static final String KEY_DAILY_COURSE_ALARM_TIME = "daily_course_alarm_time";
    private static final String KEY_NICK_HINT = "nick_hint";
    private static final String KEY_GPS_HINT = "gps_hint";

    /**
     * Items per page of the paged server lists.
     */
    private static final int PAGE_SIZE = 20;

    private static SettingsManager instance;

    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context.getApplicationContext());
        }
        return instance;
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Forgets every setting.
     */
    public void clearData() {
        prefs.edit().clear().commit();
    }

    /**
     * The switch stored under key, false when unset.
     */
    public boolean getValue(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Index of the main tab shown at start (a position in R.array.available_tabs).
     */
    public int getDefaultTab() {
        return prefs.getInt(KEY_DEFAULT_TAB, 0);
    }

    public int getActiveTabIndex() {
        return getDefaultTab();
    }

    public void setDefaultTab(int index) {
        prefs.edit().putInt(KEY_DEFAULT_TAB, index).commit();
    }

    public boolean isVibrateEnabled() {
        return getValue(KEY_NEW_MESSAGE_VIBRATE);
    }

    /**
     * Whether the Enter key sends the message being typed.
     */
    public boolean isSendOnEnter() {
        return getValue(KEY_ENTER_SEND_MESSAGE);
    }

    public boolean isImeSendEnabled() {
        return isSendOnEnter();
    }

    public boolean isTemporaryChatEnabled() {
        return getValue(KEY_TEMPORARY_CHAT);
    }

    /**
     * The hide-contact-info switch as the server takes it: 1 on, 0 off. It is stored as a
     * boolean, as its CheckBoxSetting writes it.
     */
    public int getContactPrivacy() {
        return getValue(KEY_CONTACT_PRIVACY) ? 1 : 0;
    }

    public void setContactPrivacy(int privacy) {
        prefs.edit().putBoolean(KEY_CONTACT_PRIVACY, privacy != 0).commit();
    }

    /**
     * Whether the hint to set a nickname is still shown.
     */
    public boolean isNickHintEnabled() {
        return prefs.getBoolean(KEY_NICK_HINT, true);
    }

    public void setNickHintEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_NICK_HINT, enabled).commit();
    }

    /**
     * Whether the hint to turn GPS on is still shown.
     */
    public boolean isGpsHintEnabled() {
        return prefs.getBoolean(KEY_GPS_HINT, true);
    }

    public void setGpsHintEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_GPS_HINT, enabled).commit();
    }

    public boolean isAlarmEnabled() {
        return getValue(KEY_DAILY_COURSE_ALARM);
    }

    public boolean isDailyCourseAlarmEnabled() {
        return isAlarmEnabled();
    }

    /**
     * Stores the daily course alarm time: three numbers in the order
     * AlarmScheduler.scheduleDailyCourse takes them (the AlarmTimePicker's day index, hour and
     * minute), packed into one int as first * 10000 + second * 100 + third.
     */
    public void setDailyCourseAlarmTime(int first, int second, int third) {
        prefs.edit().putInt(KEY_DAILY_COURSE_ALARM_TIME, first * 10000 + second * 100 + third)
                .commit();
    }

    /**
     * First number of the alarm time; 0 when unset, like the other two.
     */
    public int getAlarmHour() {
        return prefs.getInt(KEY_DAILY_COURSE_ALARM_TIME, 0) / 10000;
    }

    /**
     * Second number of the alarm time.
     */
    public int getAlarmMinute() {
        return prefs.getInt(KEY_DAILY_COURSE_ALARM_TIME, 0) / 100 % 100;
    }

    /**
     * Third number of the alarm time.
     */
    public int getAlarmWeekdays() {
        return prefs.getInt(KEY_DAILY_COURSE_ALARM_TIME, 0) % 100;
    }

    public int getDailyCourseAlarmHour() {
        return getAlarmHour();
    }

    public int getDailyCourseAlarmMinute() {
        return getAlarmMinute();
    }

    public int getDailyCourseAlarmSecond() {
        return getAlarmWeekdays();
    }
}
