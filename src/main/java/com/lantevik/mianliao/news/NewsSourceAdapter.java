/*
 * Shows news sources in a list and runs the follow toggle for each row. A click marks the row's
 * NewsSource as hidden and asks NewsManager to toggle the follow. NewsManager clears that flag
 * and, on success, updates followed and followerCount on the same object before its callbacks run,
 * so onResult only has to redraw. The hidden flag on the shared NewsSource is how this adapter
 * tells that a follow is still in flight.
 */
package com.lantevik.mianliao.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * Rows of news sources: avatar, name (the search text coloured in it), follower count and,
 * when setShowFollowState is on, a follow button that toggles the follow through NewsManager.
 * Registered with NewsManager for its lifetime so that follow results redraw the rows; owners
 * call release() in onDestroy.
 */
public class NewsSourceAdapter extends ArrayAdapter<NewsSource> implements View.OnClickListener,
        ApiAsyncTask.TaskCallback {

    private final Context context;
    private final LayoutInflater inflater;
    private final NewsManager newsManager;
    private boolean showFollowState;
    private String query;

    public NewsSourceAdapter(Context context) {
        super(context, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        newsManager = NewsManager.getInstance(context);
        // NewsManager is a process-wide singleton, so it keeps this adapter in its callback list
        // until release() removes it.
        newsManager.addCallback(this);
    }

    public void setShowFollowState(boolean showFollowState) {
        this.showFollowState = showFollowState;
    }

    /**
     * The text whose occurrences are coloured in the names.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    public void appendAll(List<NewsSource> sources) {
        super.addAll(sources);
    }

    public void replaceAll(List<NewsSource> sources) {
        // Turned off so that clear and the add do not each redraw; ArrayAdapter's
        // notifyDataSetChanged on the last line turns notify-on-change back on.
        setNotifyOnChange(false);
        clear();
        appendAll(sources);
        notifyDataSetChanged();
    }

    /**
     * Copies the follow state of source into the listed source with the same id, if any.
     */
    public void updateSource(NewsSource source) {
        // getPosition matches by NewsSource.equals. When the match is the very object passed, as
        // after NewsManager changed it in place, there is nothing to copy and only the redraw is
        // needed.
        int position = getPosition(source);
        if (position != -1) {
            NewsSource item = getItem(position);
            if (item != source) {
                item.followed = source.followed;
                item.followerCount = source.followerCount;
            }
            notifyDataSetChanged();
        }
    }

    public void release() {
        newsManager.removeCallback(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets the visibility of both the button and the
        // progress view; otherwise a row would keep the state of the source it last showed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_news_source, parent, false);
        }
        NewsSource source = getItem(position);

        ProImageView avatar = (ProImageView) convertView.findViewById(R.id.av_avatar);
        avatar.loadImage(source.avatar, R.drawable.ic_news_source_avatar);

        CharSequence name = source.name == null ? "" : source.name;
        if (!TextUtils.isEmpty(query)) {
            name = Logger.highlight(name, query, context.getResources().getColor(R.color.txt_keyword));
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        Logger.setTextById(convertView, R.id.tv_desc,
                context.getString(R.string.news_source_followed_count, source.followerCount));

        TextView action = (TextView) convertView.findViewById(R.id.tv_action);
        View progress = convertView.findViewById(R.id.pb_action);
        if (!showFollowState) {
            action.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else if (source.hidden) {
            // A follow request for this source is running.
            action.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
            action.setVisibility(View.VISIBLE);
            action.setText(source.followed ? R.string.news_source_unfollow : R.string.news_source_follow);
            // The tag lets onClick find the source of the row that was tapped, because this one
            // listener serves every row.
            action.setTag(source);
            action.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NewsSource source = (NewsSource) v.getTag();
        // A hidden source already has a follow request running, so repeated taps send nothing
        // more; NewsManager clears the flag when the result arrives, whether it succeeded or
        // failed.
        if (source != null && !source.hidden) {
            source.hidden = true;
            notifyDataSetChanged();
            newsManager.toggleFollow(source);
        }
    }

    @Override
    public void onStart2(int taskId) {
        // do nothing
    }

    @Override
    public void onResult(int taskId, MsResponse result) {
        // 32 is NewsManager's follow request type. This fires for every follow result, including
        // ones started elsewhere, and by then the source object has already been updated and
        // unhidden.
        if (taskId == 32) {
            notifyDataSetChanged();
        }
    }
}
