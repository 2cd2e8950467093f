/*
 * Holds the one shared state behind the course home-screen widget: which weekday is shown (1 =
 * Monday … 7 = Sunday) and that day's lessons, sorted by start period. Actions from the header
 * buttons move the weekday within 1..7 and reload lessons from CurriculumManager. updateWidgets
 * then rebuilds each widget's header and list binding and tells the list to reload. The list rows
 * are pulled later by the views service through getLessons, so handleAction must run before
 * updateWidgets for a new day to show. A fresh instance always starts at today, and clearInstance
 * drops it so the next getInstance reloads.
 */
package com.lantevik.mianliao.curriculum.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.SplashActivity;
import com.lantevik.mianliao.curriculum.CourseActivity;
import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.curriculum.CurriculumActivity;
import com.lantevik.mianliao.curriculum.CurriculumManager;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;
import com.lantevik.mianliao.data.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Widget助手类，该类只有一个实例，负责开启更新服务，根据数据操作
 * 结果更新ListView和标题栏信息
 */
public class CourseWidgetHelper {

    /** 操作常量 */
	public static final String EXTRA_ACTION = "extra_action";
	/**
	 * Action codes sent under EXTRA_ACTION; ACTION_NONE only loads today's lessons when nothing is
	 * loaded yet, and 0 is also what the update service uses when the extra is absent.
	 */
	public static final int ACTION_NONE = 0;
	public static final int ACTION_NEXT = 1;
	public static final int ACTION_PREV = 2;
	public static final int ACTION_REFRESH = 3;
	
	/** 当前显示的列表是哪天的课 */
	private int weekday;
	
	/** 单例 */
	private static CourseWidgetHelper instance;

	/** 当前页面索引，在向后翻到第二天后自动重置为0 */
	private int pageIndex = 0;

    /** 当前需要显示的数据 */
	ArrayList<CourseSchedule> lessons;

    /** 课程时间比较器 */
	private Comparator<CourseSchedule> comparator = new CourseLessonComparator(this);

    private static final int ACTION_RELOAD = 3;
    /**
     * Format string that takes the current week number for the title; it is read once, when the
     * instance is built.
     */
    private String weekTitleFormat;
    private String packageName;

    /**
     * Caches the title format and package name from the first context, then loads today's lessons
     * through the ACTION_NONE path, since lessons is still null.
     */
    private CourseWidgetHelper(Context context) {
        weekTitleFormat = context.getString(R.string.cur_title_num_week);
        packageName = context.getPackageName();
		// 加载当前日程表
		handleAction(context, ACTION_NONE);
	}
	
	/**
	 * Synchronized so two first calls cannot build two instances; the context only matters on the
	 * call that creates the instance.
	 */
	public static synchronized CourseWidgetHelper getInstance(Context context) {
		if (instance == null) {
            instance = new CourseWidgetHelper(context);
		}
		return instance;
	}

    /**
     * 强制刷新所有Widget的显示内容
     * @param context 上下文
     */
    public static void refreshWidgets(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName compName = new ComponentName(context, CourseWidgetProvider.class);
        int[] widgetIds = mgr.getAppWidgetIds(compName);

        // No widget placed means nothing to redraw, so the helper is not even created.
        if (widgetIds == null || widgetIds.length <= 0)
            return;

        CourseWidgetHelper widgetHelper = CourseWidgetHelper.getInstance(context);
        // Jumps back to today before redrawing, whatever day the user had paged to.
        widgetHelper.handleAction(context, ACTION_REFRESH);
        widgetHelper.updateWidgets(context, mgr, widgetIds);
    }

	public void updateWidgets(Context context, AppWidgetManager appWidgetManager,
							  int[] appWidgetIds) {   
		if (appWidgetIds == null || appWidgetIds.length == 0) {
			return;
		}

		for (int i = 0; i < appWidgetIds.length; i++) {
		    // build header views
			int widgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(packageName, R.layout.widget_course);
			bindHeader(context, views);

			// build list adapter and set click pending intent
			Intent serviceIntent = new Intent(context, CourseWidgetViewsService.class);
			serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			// Intent equality ignores extras, so the intent is turned into its own URI and set as
			// data; this makes each widget id's adapter intent distinct and gives each widget its
			// own factory.
			serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
			views.setRemoteAdapter(R.id.lv_courses, serviceIntent);
			Intent clickIntent = new Intent(context, CourseActivity.class);
			// The row template must be mutable because each row's fill-in intent adds the course
			// extras to it when clicked.
			PendingIntent clickPending = PendingIntent.getActivity(
		            context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			views.setPendingIntentTemplate(R.id.lv_courses, clickPending);
			// The hint text shows in place of the list whenever the list has no rows.
			views.setEmptyView(R.id.lv_courses, R.id.tv_widget_hint);

			String hintText;
			Intent hintIntent;
			// Logged-in users see a "no lessons" hint that opens the curriculum screen; others see
			// a login hint that opens the splash screen.
			if (UserSession.getInstance(context).isLoggedIn()) {
				hintText = context.getString(R.string.course_wid_no_lesson);
				hintIntent = new Intent(context, CurriculumActivity.class);
			} else {
				hintIntent = new Intent(context, SplashActivity.class);
				hintText = context.getString(R.string.course_wid_not_logged_in);
			}
			views.setTextViewText(R.id.tv_widget_hint, hintText);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					context, 0, hintIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.tv_widget_hint, pendingIntent);

            // update widget
            appWidgetManager.updateAppWidget(widgetId, views);
		}

        // notify all widgets that the data set changed
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_courses);
	}

	/**
	 * Makes sure lessons are loaded, then applies one action. NEXT and PREV stop at the ends of
	 * the week: on Sunday (7) NEXT gives 8, which is set back to 7, and the same day is reloaded;
	 * on Monday (1) PREV likewise stays at 1. ACTION_NONE and unknown codes change nothing.
	 */
	public void handleAction(Context context, int action) {
        if (lessons == null) {
            resetToToday(context);
        }

        CurriculumManager manager = CurriculumManager.getInstance(context);
        switch(action) {
            case ACTION_REFRESH: {
                resetToToday(context);
                break;
            }

            case ACTION_NEXT: {
                weekday ++;
                if (weekday == 8) weekday = 7;
                lessons = manager.getLessons(weekday);
                // Sorted by start period so rows appear in class order.
                Collections.sort(lessons, comparator);
                pageIndex = 0;
                break;
            }

            case ACTION_PREV: {
                weekday --;
                if (weekday == 0) weekday = 1;
                lessons = manager.getLessons(weekday);
                Collections.sort(lessons, comparator);
                break;
            }
        }
	}

	/**
	 * Calendar counts Sunday as 1 through Saturday as 7; subtracting 2 and adding 1 shifts this to
	 * Monday = 1. For example, Monday gives 2 → 1, Saturday gives 7 → 6, and Sunday gives 1 → 0,
	 * which is mapped to 7.
	 */
	private void resetToToday(Context context) {
        pageIndex = 0;
        Calendar c = Calendar.getInstance();
        weekday = c.get(Calendar.DAY_OF_WEEK);
        weekday -= 2;
        weekday ++;
        if (weekday == 0) weekday = 7;
        lessons = CurriculumManager.getInstance(context).getLessons(weekday);
        Collections.sort(lessons, comparator);
    }

    /**
     * 绑定头部按钮UI
     * @param context
     */
	public void bindHeader(Context context, RemoteViews views) {
        Intent nextIntent = new Intent(context, CourseWidgetUpdateService.class);
        nextIntent.putExtra(EXTRA_ACTION, ACTION_NEXT);
        // The request code is the action itself; both intents differ only in extras, so with a
        // shared code FLAG_UPDATE_CURRENT would make both buttons send the same action.
        PendingIntent pendingIntent = PendingIntent.getService(
                context, ACTION_NEXT, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btn_wid_course_next, pendingIntent);
        // Next is disabled on Sunday, the last day of the week.
        views.setBoolean(R.id.btn_wid_course_next, "setEnabled", weekday != 7);

        Intent prevIntent = new Intent(context, CourseWidgetUpdateService.class);
        prevIntent.putExtra(EXTRA_ACTION, ACTION_PREV);
        pendingIntent = PendingIntent.getService(
                context, ACTION_PREV, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btn_wid_course_prev, pendingIntent);
        // Previous is disabled only on Monday with the first page shown.
        boolean prevEnabled = pageIndex != 0 || weekday != 1;
        views.setBoolean(R.id.btn_wid_course_prev, "setEnabled", prevEnabled);

        int currentWeek = CurriculumManager.getInstance(context).getCurrentWeek();
        // The title reads as the formatted week number, two spaces, then the weekday name, e.g.
        // week 5 on a Wednesday.
        String dateText = String.format(weekTitleFormat, currentWeek);
        dateText += "  ";
        dateText += CourseHelper.weekdayDesc(weekday);
        views.setTextViewText(R.id.tv_date, dateText);

        boolean logined = UserSession.getInstance(context).isLoggedIn();
        Intent openIntent;
        if (logined) {
            openIntent = new Intent(context, CurriculumActivity.class);
        } else {
            openIntent = new Intent(context, SplashActivity.class);
        }
        PendingIntent pendingOpenIntent = PendingIntent.getActivity(
                context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.tv_date, pendingOpenIntent);
	}

    /**
     * Returns the shared list itself; the views factory reads it on each data refresh.
     */
    public List<Course.CourseSchedule> getLessons() {
        return lessons;
    }

    /**
     * Builds one row, falling back to "unknown" strings when location or teacher is empty. The
     * colour mark comes from the course name's hash, so a course gets the same colour in every
     * row; the period shows as start-end, e.g. "3-4".
     */
    public static RemoteViews buildItemViews(Context context, String packageName, CourseSchedule lesson) {
        RemoteViews itemView = new RemoteViews(packageName, R.layout.widget_course_item);
        itemView.setTextViewText(R.id.tv_course_name, lesson.getCourse().name);
        String location = TextUtils.isEmpty(lesson.location) ?
                context.getString(R.string.course_wid_unknown_location) : lesson.location;
        itemView.setTextViewText(R.id.tv_location, location);
        String teacher = TextUtils.isEmpty(lesson.getCourse().teacher) ?
                context.getString(R.string.course_wid_unknown) : lesson.getCourse().teacher;
        itemView.setTextViewText(R.id.tv_teacher, teacher);
        itemView.setTextViewText(R.id.tv_period, lesson.startPeriod + "-" + lesson.endPeriod);
        itemView.setInt(R.id.tv_color_mark, "setBackgroundColor",
                CourseHelper.colorFor(lesson.getCourse().name.hashCode()));
        return itemView;
    }

    /**
     * Dropping the instance makes the next getInstance build a new one, which starts from today.
     */
    public static void clearInstance() {
        instance = null;
    }
}
