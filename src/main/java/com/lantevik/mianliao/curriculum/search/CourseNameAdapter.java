package com.lantevik.mianliao.curriculum.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Course;

import java.util.List;

/**
 * Adapter to show courses using names in UI
 * 
 */
public class CourseNameAdapter extends ArrayAdapter<Course> {

    protected Context context;
    protected LayoutInflater inflater;

    public CourseNameAdapter(Context context) {
        // Resource 0 is never used, since getView inflates its own layout.
        super(context, 0);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addItems(List<Course> items) {
        super.addAll(items);
    }

    public void replaceItems(List<Course> items) {
        // Turn off notification to reduce refreshing times
        setNotifyOnChange(false);
        clear();
        addItems(items);
        // Notification of 'Change' should be posted only when using 'add'
        // related methods before, just notify data changed now
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The layout's root view is cast to a TextView.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_course_name, parent, false);
        }

        Course course = getItem(position);
        // Just show course name
        ((TextView) view).setText(course.name);

        return view;
    }
}
