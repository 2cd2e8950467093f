/*
 * Extends the name list with a full course row: name and teacher with the search keyword
 * highlighted, classmate count, schedule, and a join or leave button. A tap on the button marks
 * the course inProgress, redraws to show a spinner, and sends a join or leave through the shared
 * CourseRequestManager; results with codes 1 and 2 add or remove the course in the
 * CurriculumManager store. Changes to that store reach update(), which redraws the rows so button
 * states follow membership. The constructor registers with both managers, so owners call release()
 * when done.
 */
package com.lantevik.mianliao.curriculum.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.curriculum.CourseHelper;
import com.lantevik.mianliao.curriculum.CurriculumManager;
import com.lantevik.mianliao.data.Course;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.Observable;
import java.util.Observer;

/**
 * Adapter showing courses with actions for joining or leaving them
 * 
 */
public class CourseSearchAdapter extends CourseNameAdapter implements View.OnClickListener,
        ApiAsyncTask.TaskCallback, Observer {

    /**
     * Search text to highlight; set by the activity before each new search.
     */
    private String keyword;

    private CurriculumManager courseStore;
    private CourseRequestManager courseManager;

    public CourseSearchAdapter(Context context) {
        super(context);

        courseStore = CurriculumManager.getInstance(context);
        courseStore.addObserver(this);

        courseManager = CourseRequestManager.getInstance(context);
        courseManager.registerCallback(this);
    }

    /**
     * Undoes both registrations made in the constructor; without it the shared managers keep
     * notifying this adapter.
     */
    public void release() {
        courseStore.deleteObserver(this);
        courseManager.unregisterCallback(this);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and kept in its tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_course, parent, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.classmatesView = (TextView) convertView.findViewById(R.id.tv_course_classmates);
            holder.teacherView = (TextView) convertView.findViewById(R.id.tv_course_teacher);
            holder.entryView = (TextView) convertView.findViewById(R.id.tv_course_entry);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_course_action);
            holder.progressView = convertView.findViewById(R.id.pb_course_action);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Course course = getItem(position);

        // Course name
        int color = context.getResources().getColor(R.color.txt_keyword);
        holder.nameView.setText(Logger.highlight(course.name, keyword, color));
        // Classmates
        holder.classmatesView.setText(context.getString(R.string.course_classmates_count, course.classmates));
        // Teacher name
        holder.teacherView.setText(Logger.highlight(course.teacherName, keyword, color));
        // Entries
        holder.entryView.setText(CourseHelper.allEntriesDesc(course));
        // Action
        if (course.inProgress) {
            // While a request for this course runs, the button shows a spinner and no text.
            holder.progressView.setVisibility(View.VISIBLE);
            holder.actionView.setText("");
        } else {
            holder.progressView.setVisibility(View.GONE);

            int textId = R.string.course_join;
            int backgroundId = R.drawable.selector_btn_green;
            int leftDrawableId = R.drawable.ic_course_add;
            // Membership in the local store decides the button: a member gets red leave, anyone
            // else green join.
            if (courseStore.hasCourse(course.id)) {
                textId = R.string.course_leave;
                backgroundId = R.drawable.selector_btn_red;
                leftDrawableId = R.drawable.ic_course_delete;
            }
            holder.actionView.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, 0, 0, 0);
            holder.actionView.setBackgroundResource(backgroundId);
            holder.actionView.setText(textId);
        }
        // Tag and listener are set on every bind because a recycled row may have shown another
        // course.
        holder.actionView.setTag(course);
        holder.actionView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Course course = (Course) v.getTag();
        // The inProgress check drops repeat taps while a request runs; the id check ignores other
        // views.
        if (course != null && !course.inProgress && v.getId() == R.id.tv_course_action) {
            course.inProgress = true;

            // Redraws first so the spinner shows before the request goes out.
            notifyDataSetChanged();

            if (courseStore.hasCourse(course.id)) {
                courseManager.leaveCourse(course);
            } else {
                courseManager.joinCourse(course);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any change in the course store may flip rows between join and leave.
        if (observable instanceof CurriculumManager) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onStart2(int requestCode) {
    }

    @Override
    public void onResult(int requestCode, MsResponse response) {
        // Codes 1 and 2 update the store only on success; the list is redrawn even on failure.
        switch (requestCode) {
            case 1:
                if (MsResponse.isSuccess(response) && response.data != null) {
                    courseStore.addCourse((Course) response.data);
                }
                notifyDataSetChanged();
                break;

            case 2:
                if (MsResponse.isSuccess(response) && response.data != null) {
                    courseStore.removeCourse(((Course) response.data).id);
                }
                notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    private static class ViewHolder {
        TextView nameView;
        TextView classmatesView;
        TextView teacherView;
        TextView entryView;
        TextView actionView;
        View progressView;
    }
}
