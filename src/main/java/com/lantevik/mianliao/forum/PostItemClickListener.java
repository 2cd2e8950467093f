package com.lantevik.mianliao.forum;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of a thread list opens its thread; a reply's row opens the thread it belongs to.
 */
class PostItemClickListener implements AdapterView.OnItemClickListener {
    final CourseForumActivity activity;

    PostItemClickListener(CourseForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CfPost) {
            activity.openPostDetails((CfPost) item);
        } else if (item instanceof CfReply && ((CfReply) item).post != null) {
            activity.openPostDetails(((CfReply) item).post);
        }
    }
}
