/*
 * Feeds the medals list held by the all-medals activity into a list view. Count, items and ids are
 * read straight from that list on every call, so the adapter keeps no copy of its own.
 */
package com.lantevik.mianliao.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.Medal;

/**
 * 展示奖章信息的适配器
 */
class MedalAdapter extends BaseAdapter {

    final AllMedalsActivity activity;

    MedalAdapter(AllMedalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.medals.size();
    }

    @Override
    public Medal getItem(int position) {
        return activity.medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the medal's own id rather than its list position.
        return activity.medals.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        // A recycled row is reused as is; only a null convertView inflates a new one. Passing
        // false means parent supplies layout params without the row being attached.
        if (listItem == null) {
            listItem = activity.inflater.inflate(R.layout.list_item_medal, parent, false);
        }

        Medal medal = activity.medals.get(position);
        ProImageView imageView = (ProImageView) listItem.findViewById(R.id.iv_medal);
        // The default medal drawable is passed along with the image reference for the loader to
        // use.
        imageView.loadImage(medal.image, R.drawable.ic_medal_default);

        TextView textView = (TextView) listItem.findViewById(R.id.tv_medal_name);
        textView.setText(medal.name);

        textView = (TextView) listItem.findViewById(R.id.tv_desc);
        textView.setText(medal.description);
        return listItem;
    }
}
