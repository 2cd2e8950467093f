/*
 * Supplies the events list's rows straight from the activity's currentPosts, reading that list on
 * every call and keeping no copy of its own. getView reuses a recycled row when one is given and
 * sets every field again for the post at that position. The event's start time is converted from
 * seconds, and only the first picture is shown; tapping that picture goes to the activity as its
 * click listener, with the picture's URL as the view tag.
 */
package com.lantevik.mianliao.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.net.Logger;

import java.text.DateFormat;
import java.util.Date;

/**
 * Rows of the events list (the news row's layout): the event's title (a suggested one marked),
 * when and where, likes and replies, and its first picture, which opens full screen (tag: the
 * picture's URL).
 */
class ForumEventsAdapter extends BaseAdapter {
    final ForumEventsActivity activity;

    ForumEventsAdapter(ForumEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.currentPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.currentPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The thread id serves as the row id.
        return activity.currentPosts.get(position).threadId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old contents until the lines below overwrite each one.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_cf_event, parent, false);
        }
        CfPost post = activity.currentPosts.get(position);
        // Every post in currentPosts is read as an event, so post.event must not be null here.
        EventInfo event = post.event;
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(post.title);
        // A suggested event is marked before its title.
        title.setCompoundDrawablesWithIntrinsicBounds(event.suggested ? R.drawable.ic_event_hot : 0, 0, 0, 0);
        // startAt is in seconds while Date takes milliseconds: 1,000 s becomes 1,000,000 ms; a
        // startAt of 0 leaves the time part empty.
        String when = event.startAt == 0 ? "" : DateFormat.getDateTimeInstance().format(new Date(event.startAt * 1000L));
        Logger.setText(convertView, R.id.tv_source, activity.getString(R.string.fe_when_where, when,
                event.location == null ? "" : event.location));
        Logger.setText(convertView, R.id.tv_like, String.valueOf(post.likeCount));
        Logger.setText(convertView, R.id.tv_reply, String.valueOf(post.replyCount));

        ProImageView thumb = (ProImageView) convertView.findViewById(R.id.iv_thumb);
        // Hiding the view when there is no picture also clears a thumbnail left visible in a
        // recycled row.
        if (post.getImageCount() > 0) {
            thumb.setVisibility(View.VISIBLE);
            thumb.loadImage(post.getImageUrl(0), R.drawable.bg_img_loading);
            // The URL in the tag is what the activity's click handler gets to open.
            thumb.setTag(post.getImageUrl(0));
            thumb.setOnClickListener(activity);
        } else {
            thumb.setVisibility(View.GONE);
        }
        return convertView;
    }
}
