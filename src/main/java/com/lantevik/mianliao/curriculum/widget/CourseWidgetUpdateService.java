/*
 * Handles header button clicks on IntentService's worker thread. It reads the action code from the
 * intent, applies it to the shared helper, then redraws every placed widget of this provider. The
 * action is applied before redrawing so that the header and list both show the new day.
 */
package com.lantevik.mianliao.curriculum.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

/**
 * 课程小部件的更新服务，接收操作消息并同步widget显示
 */
public class CourseWidgetUpdateService extends IntentService {
	private static final String TAG = "CourseWidgetUpdateService";
	
	public CourseWidgetUpdateService() {
		super("CourseWidgetUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {   

        AppWidgetManager widgetMgr = AppWidgetManager.getInstance(CourseWidgetUpdateService.this);
        ComponentName widgetComp = new ComponentName(this, CourseWidgetProvider.class);
        int[] widgetIds = widgetMgr.getAppWidgetIds(widgetComp);


        // A missing extra yields 0, the same as ACTION_NONE, which redraws without changing the
        // day.
        int action = intent.getIntExtra(CourseWidgetHelper.EXTRA_ACTION, 0);
        CourseWidgetHelper widgetHelper = CourseWidgetHelper.getInstance(this);
        widgetHelper.handleAction(this, action);
        widgetHelper.updateWidgets(this, widgetMgr, widgetIds);
    }
}
