/*
 * Supplies the rows of each widget's course list. The framework calls onDataSetChanged before
 * reading rows, and that call takes the helper's current lesson list and the current week. Each
 * row is built by the helper and given a fill-in intent holding the course and a slot key. That
 * intent is merged into the click template set in updateWidgets, so tapping a row opens the course
 * screen.
 */
package com.lantevik.mianliao.curriculum.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.curriculum.CurriculumManager;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.data.Course.CourseSchedule;

import java.util.List;

/**
 * View更新服务，负责ListView数据视图更新
 */
public class CourseWidgetViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CourseViewsFactory(getApplicationContext(), intent);
    }

    private static class CourseViewsFactory implements
            RemoteViewsFactory {

        private Context context;
        private List<CourseSchedule> lessons;
        private String packageName;
        private int currentWeek;

        public CourseViewsFactory(Context context, Intent intent) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
        }

        @Override
        public void onCreate() {
            // do nothing
        }

        /**
         * Runs after notifyAppWidgetViewDataChanged, so the rows follow whatever day the helper
         * last loaded.
         */
        @Override
        public void onDataSetChanged() {
            CourseWidgetHelper helper = CourseWidgetHelper.getInstance(context);
            lessons = helper.getLessons();
            currentWeek = CurriculumManager.getInstance(context).getCurrentWeek();
        }

        @Override
        public void onDestroy() {
            context = null;
            lessons = null;
        }

        @Override
        public int getCount() {
            return lessons.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            CourseSchedule lesson = lessons.get(position);
            RemoteViews itemView = CourseWidgetHelper.buildItemViews(context, packageName, lesson);

            Intent activityIntent = new Intent();
            // The course goes under its class's simple name and the slot key under "schedule", for
            // the opened screen to read.
            activityIntent.putExtra(Course.class.getSimpleName(), lesson.getCourse());
            activityIntent.putExtra("schedule",
                    CourseHelper.slotKey(lesson, currentWeek));
            itemView.setOnClickFillInIntent(R.id.rl_wid_item, activityIntent);
            return itemView;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the framework show its default loading row.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The list position serves as the id; the list only changes as a whole through
            // onDataSetChanged.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

}
