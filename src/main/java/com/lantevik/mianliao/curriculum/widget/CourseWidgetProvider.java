/*
 * Receives widget broadcasts: each update redraws the given widgets through the shared helper, and
 * when the last widget is removed the helper is dropped, so the next widget starts from today.
 */
package com.lantevik.mianliao.curriculum.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * 小部件广播Receiver，主要用来响应小部件删除广播，并统一
 * 定时更新
 */
public class CourseWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {   
		CourseWidgetHelper.getInstance(context).updateWidgets(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
        // 清空widget helper
		CourseWidgetHelper.clearInstance();
	}
}
