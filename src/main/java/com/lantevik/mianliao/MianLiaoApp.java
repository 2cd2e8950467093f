/*
 * Initializes Logger, PageTracker and CourseHelper, in that order, with the application context
 * once per process, before any of the app's activities, services or receivers are created.
 */
package com.lantevik.mianliao;

import android.app.Application;
import android.content.Context;

import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.PageTracker;

public class MianLiaoApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        Logger.init(context);
        PageTracker.init(context);
        CourseHelper.init(context);
    }
}
