/*
 * Builds a course settings screen where the user picks the current semester and week from
 * scrolling wheels, turns a daily course alarm on or off and sets its time, and opens entries for
 * scores, the desktop widget and a course refresh. onCreate makes this activity the listener of
 * each DialogSetting, so each dialog runs three steps in order. First onDialogCreated builds a
 * wheel or time picker and stores it in a field. Then onDialogShow preselects the saved value.
 * Last, onButtonClick reads the choice back and saves it only when it changed. The alarm time is
 * kept in three fields, which the preference listener and the button handler both use when
 * scheduling.
 */
package com.lantevik.mianliao.curriculum;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.lantevik.mianliao.AlarmScheduler;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.CheckBoxSetting;
import com.lantevik.mianliao.component.DialogSetting;
import com.lantevik.mianliao.component.IntentSetting;
import com.lantevik.mianliao.curriculum.widget.CurriculumWidgetHintActivity;
import com.lantevik.mianliao.settings.AlarmTimePicker;

import kankan.wheel.widget.WheelView;

public class CourseSettingsActivity extends BaseActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, DialogSetting.DialogListener {

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_course_settings;
	}

	/**
	 * Set in onDialogCreated and read by onDialogShow and onButtonClick, so it stays null until
	 * the semester dialog is first built.
	 */
	private WheelView semesterWheel;
	/**
	 * Wheel position i stands for semesterOptions[i], in both directions.
	 */
	private int[] semesterOptions;

	private WheelView weekWheel;
	private int[] weekOptions;

	private AlarmScheduler alarmScheduler;
	private AlarmTimePicker alarmTimePicker;

	private DialogSetting alarmSetting;
	/**
	 * Last saved alarm time, loaded in onCreate and replaced after a changed pick. It is reused
	 * when the alarm is switched back on and is used to skip unchanged picks.
	 */
	private int alarmHour;
	private int alarmMinute;
	private int alarmSecond;

	CurriculumManager curriculumConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().showTitleText(R.string.cs_title, null);

		alarmScheduler = AlarmScheduler.getInstance(this);

		curriculumConfig = CurriculumManager.getInstance(this);

		semesterOptions = curriculumConfig.getSemesters();
		// Weeks 1 to 25: index 0 holds 1 and index 24 holds 25, so wheel position i means week i +
		// 1.
		weekOptions = new int[25];
		for (int i = 0; i < weekOptions.length; i++) {
			weekOptions[i] = i + 1;
		}

		DialogSetting semesterSetting = (DialogSetting) findViewById(R.id.setting_cur_semester);
		semesterSetting.setListener(this);
		semesterSetting.setTitle(R.string.cs_cur_semester);
		semesterSetting.setSummary(formatSemester(curriculumConfig.getCurrentSemester()));

		DialogSetting weekSetting = (DialogSetting) findViewById(R.id.setting_cur_week);
		weekSetting.setListener(this);
		weekSetting.setTitle(R.string.cs_cur_week);
		weekSetting.setSummary(formatWeek(curriculumConfig.getCurrentWeek()));

		CheckBoxSetting dailyCourseAlarm = (CheckBoxSetting) findViewById(R.id.setting_daily_course_alarm);
		dailyCourseAlarm.setTitle(R.string.setting_daily_course_alarm);
		dailyCourseAlarm.setKey("daily_course_alarm");

		DialogSetting dailyCourseAlarmTime = (DialogSetting) findViewById(R.id.setting_daily_course_alarm_time);
		dailyCourseAlarmTime.setListener(this);
		dailyCourseAlarmTime.setTitle(R.string.setting_daily_course_alarm_time);
		// Matches the enabled state only at creation. Later toggles are handled in
		// onSharedPreferenceChanged.
		dailyCourseAlarmTime
				.setVisibility(settings.isDailyCourseAlarmEnabled() ? View.VISIBLE
						: View.GONE);
		dailyCourseAlarmTime
				.setKey("daily_course_alarm_time");

		// Kept so the preference listener can show or hide the time row.
		alarmSetting = dailyCourseAlarmTime;

		alarmHour = settings.getDailyCourseAlarmHour();
		alarmMinute = settings.getDailyCourseAlarmMinute();
		alarmSecond = settings.getDailyCourseAlarmSecond();
		showAlarmSummary(dailyCourseAlarmTime, alarmHour, alarmMinute,
				alarmSecond);

		IntentSetting queryScore = (IntentSetting) findViewById(R.id.setting_query_score);
		queryScore.setTitle(R.string.cs_query_score);
		queryScore.setClass(CourseScoreActivity.class);

		// 课程表插件
		IntentSetting courseWidget = (IntentSetting) findViewById(R.id.setting_desktop_widget);
		courseWidget.setTitle(R.string.cs_desktop_widget);
		courseWidget.setClass(CurriculumWidgetHintActivity.class);

		IntentSetting refreshCourse = (IntentSetting) findViewById(R.id.setting_refresh_course);
		refreshCourse.setTitle(R.string.cs_refresh_course);
		refreshCourse.setInterceptor(new com.lantevik.mianliao.curriculum.CourseSettingsMenuListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listening runs only between onStart and onStop, so toggles are handled only while the
		// screen is started.
		settings.registerListener(this);
	}

	@Override
	protected void onStop() {
		settings.unregisterListener(this);
		super.onStop();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// Reacts only to the key given to the check box in onCreate. Switching the alarm on
		// schedules it with the cached time rather than reading the settings again.
		if ("daily_course_alarm".equals(key)) {
			if (settings.isDailyCourseAlarmEnabled()) {
				alarmSetting.setVisibility(View.VISIBLE);
				alarmScheduler.scheduleDailyCourse(alarmHour, alarmMinute,
						alarmSecond);
			} else {
				alarmSetting.setVisibility(View.GONE);
				alarmScheduler.cancelDailyCourse();
			}
		}
	}

	@Override
	public void onDialogCreated(DialogSetting setting, ChoiceDialog dialog) {
		// Each case stores its widget in a field, which the later show and button callbacks read.
		switch (setting.getId()) {

		case R.id.setting_cur_semester:
			String[] semesters = new String[semesterOptions.length];
			for (int i = 0; i < semesters.length; i++) {
				semesters[i] = formatSemester(semesterOptions[i]);
			}
			semesterWheel = createWheel(semesters);
			dialog.setView(semesterWheel).setPositiveButton(android.R.string.ok, setting);
			break;

		case R.id.setting_cur_week:
			String[] weeks = new String[weekOptions.length];
			for (int i = 0; i < weeks.length; i++) {
				weeks[i] = formatWeek(weekOptions[i]);
			}
			weekWheel = createWheel(weeks);
			dialog.setView(weekWheel).setPositiveButton(android.R.string.ok, setting);
			break;

		case R.id.setting_daily_course_alarm_time:
			alarmTimePicker = new AlarmTimePicker(this);
			dialog.setView(alarmTimePicker.getView()).setPositiveButton(android.R.string.ok,
					setting);

			break;
		}
	}

	@Override
	public void onDialogShow(DialogSetting setting, ChoiceDialog dialog) {
		switch (setting.getId()) {

		case R.id.setting_cur_semester:
			int currentSemester = curriculumConfig.getCurrentSemester();
			// Linear search by value. If no option matches, the wheel keeps the item it already
			// shows.
			for (int i = 0; i < semesterOptions.length; i++) {
				if (semesterOptions[i] == currentSemester) {
					semesterWheel.setCurrentItem(i);
					break;
				}
			}
			break;

		case R.id.setting_cur_week:
			int currentWeek = curriculumConfig.getCurrentWeek();
			for (int i = 0; i < weekOptions.length; i++) {
				if (weekOptions[i] == currentWeek) {
					weekWheel.setCurrentItem(i);
					break;
				}
			}
			break;

		case R.id.setting_daily_course_alarm_time:
			alarmTimePicker.setTime(alarmHour, alarmMinute, alarmSecond);
			break;
		}
	}

	@Override
	public void onButtonClick(DialogSetting setting, int which) {
		switch (setting.getId()) {

		case R.id.setting_cur_semester:
			// The position maps back through the same array that built the labels, so a label and
			// its value stay aligned.
			int semester = semesterOptions[semesterWheel.getCurrentItem()];
			if (semester != curriculumConfig.getCurrentSemester()) {
				setting.setSummary(formatSemester(semester));
				curriculumConfig.setCurrentSemester(semester);
				// Courses are requested only when the list is empty right after the semester
				// changes.
				if (curriculumConfig.getCourses().size() == 0) {
					curriculumConfig.requestCourses();
				}
			}
			break;

		case R.id.setting_cur_week:
			int week = weekOptions[weekWheel.getCurrentItem()];
			if (week != curriculumConfig.getCurrentWeek()) {
				setting.setSummary(formatWeek(week));
				curriculumConfig.setCurrentWeek(week);
			}
			break;

		case R.id.setting_daily_course_alarm_time:
			// The picker's day, hour and minute indexes go into hour, minute and second in that
			// order. They are passed on in the same order to the settings, the scheduler and the
			// summary.
			int hour = alarmTimePicker.getDayIndex();
			int minute = alarmTimePicker.getHourIndex();
			int second = alarmTimePicker.getMinuteIndex();
			// Pressing OK without a change rewrites no settings and does not reschedule.
			if (alarmHour != hour || alarmMinute != minute
					|| alarmSecond != second) {
				showAlarmSummary(setting, hour, minute, second);
				settings.setDailyCourseAlarmTime(hour, minute, second);
				alarmScheduler.scheduleDailyCourse(hour, minute, second);
				// The cache is updated only after saving and scheduling, so the next comparison
				// uses the new time.
				alarmHour = hour;
				alarmMinute = minute;
				alarmSecond = second;
			}
			break;
		}
	}

	private void showAlarmSummary(DialogSetting setting, int hour, int minute,
			int second) {
		String[] days = getResources().getStringArray(
				R.array.setting_daily_course_alarm_day);
		// hour indexes the day-name array, and an out-of-range value shows an empty string. For
		// example, with 7 names, hour 7 gives "".
		setting.setSummary(getString(
				R.string.setting_daily_course_alarm_time_summary,
				(hour >= 0 && hour < days.length ? days[hour] : ""),
				minute, second));
	}

	private String formatSemester(int semester) {
		return CourseHelper.semesterDesc(semester);
	}

	private String formatWeek(int week) {
		return getString(R.string.cur_title_num_week, week);
	}

	/**
	 * Each call makes a new wheel and adapter. Items use the wheel_item_period layout.
	 */
	private WheelView createWheel(String[] values) {
		kankan.wheel.widget.adapters.ArrayWheelAdapter<String> adapter = new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(this, values);
		adapter.setItemResource(R.layout.wheel_item_period);
		WheelView wheel = new WheelView(this);
		wheel.setViewAdapter(adapter);
		return wheel;
	}
}
