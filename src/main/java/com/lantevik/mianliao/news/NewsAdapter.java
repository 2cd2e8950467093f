/*
 * Binds News items to list rows and keeps them in step with NewsManager results. The constructor
 * registers the adapter as a callback on the shared NewsManager, and release() removes that
 * registration. In onResult, results of tasks 6–9 and 11 are merged into the matching item before
 * a redraw, and task 10 redraws on success. getView fills each row from its News, and tapping a
 * row's thumbnail opens ImageActivity with the item's link URL. setMaxCount limits how many items
 * the list shows without removing the rest from the adapter.
 */
package com.lantevik.mianliao.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * 新闻列表适配器
 * 
 */
public class NewsAdapter extends ArrayAdapter<News> implements View.OnClickListener,
        ApiAsyncTask.TaskCallback {

    protected Context context;
    protected LayoutInflater inflater;
    private NewsManager newsManager;

    /**
     * When false, getView hides the source label on every row.
     */
    private boolean showSource;
    /**
     * Upper bound applied by getCount; the default leaves the list uncapped.
     */
    private int maxCount = Integer.MAX_VALUE;

    public NewsAdapter(Context context) {
        super(context, 0);

        this.context = context;
        inflater = LayoutInflater.from(context);
        newsManager = NewsManager.getInstance(context);
        // Registers for NewsManager task results; owners must call release() to undo it, as the
        // activities do in onDestroy.
        newsManager.addCallback(this);
    }

    public void setShowSource(boolean showSource) {
        this.showSource = showSource;
    }

    public void setMaxCount(int max) {
        maxCount = max;
    }

    public boolean containsNews(News news) {
        // getPosition matches by equals, so the identity test makes this true only when this exact
        // instance sits at the first equal position.
        int position = getPosition(news);
        return position != -1 && getItem(position) == news;
    }

    public void appendAll(List<News> newsList) {
        super.addAll(newsList);
    }

    public void replaceAll(List<News> newsList) {
        // Turns off per-change notification so clear() and addAll do not each redraw;
        // ArrayAdapter's notifyDataSetChanged then redraws once and turns notification back on.
        setNotifyOnChange(false);
        clear();
        appendAll(newsList);
        notifyDataSetChanged();
    }

    public void release() {
        newsManager.removeCallback(this);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Items beyond maxCount stay in the adapter but are not shown; with 5 items and maxCount 2
        // the list shows 2.
        return count >= maxCount ? maxCount : count;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the news type, so each News.type must lie in 0..1 to fit the view type
        // count of 2.
        return getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; each of the row's views is set on every pass so
        // nothing from a previous item remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cf_event, parent, false);
        }

        News news = getItem(position);

        TextView titleTv = (TextView) convertView.findViewById(R.id.tv_title);
        titleTv.setText(news.title);
        titleTv.setCompoundDrawablesWithIntrinsicBounds(news.getTypeIconRes(), 0, 0, 0);

        TextView sourceTv = (TextView) convertView.findViewById(R.id.tv_source);
        if (showSource) {
            sourceTv.setVisibility(View.VISIBLE);
            sourceTv.setText(news.sourceName);
        } else {
            sourceTv.setVisibility(View.GONE);
        }

        ProImageView thumbIv = (ProImageView) convertView.findViewById(R.id.iv_thumb);
        thumbIv.loadImage(news.thumbUrl, R.drawable.pic_news_list_default);
        // An empty link leaves the tag null, which onClick treats as nothing to open.
        thumbIv.setTag(TextUtils.isEmpty(news.linkUrl) ? null : news.linkUrl);
        thumbIv.setOnClickListener(this);

        Logger.setTextById(convertView, R.id.tv_like, String.valueOf(news.likeCount));
        Logger.setTextById(convertView, R.id.tv_reply, String.valueOf(news.commentCount));

        return convertView;
    }

    @Override
    public void onStart2(int taskId) {
        // do nothing
    }

    @Override
    public void onResult(int taskId, MsResponse result) {
        switch (taskId) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                // The result carries a News; getPosition finds the adapter's own equal item, and
                // updateNews receives both it and the result.
                News param = (News) result.data;
                int position = getPosition(param);
                if (position != -1 && MsResponse.isSuccess(result) && param != null) {
                    newsManager.updateNews(taskId, getItem(position), param);
                }

                // Redraws after these tasks whether or not they succeeded or matched an item.
                notifyDataSetChanged();
                break;

            case 10:
                if (MsResponse.isSuccess(result)) {
                    notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_thumb:
                // The tag is the link URL set in getView, or null when the item has none.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("extra_file_url", (String) v.getTag());
                    context.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

}
