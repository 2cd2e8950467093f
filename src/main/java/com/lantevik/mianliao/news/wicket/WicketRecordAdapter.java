/*
 * Binds WicketActivity's records list to rows showing each ticket's title, time and code. The
 * adapter holds no data of its own: count and items read activity.records on every call, and item
 * ids are simply positions.
 */
package com.lantevik.mianliao.news.wicket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;

class WicketRecordAdapter extends BaseAdapter {

    final WicketActivity activity;

    WicketRecordAdapter(WicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    public TicketRecord getRecord(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_wicket_record, parent, false);
        }

        // The cast to long comes before the multiplication, so seconds become milliseconds in
        // 64-bit arithmetic; 1,500,000,000 s gives 1,500,000,000,000 ms, which would not fit an
        // int.
        TicketRecord record = getRecord(position);
        ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(record.title);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TicketStore.formatTime(((long) record.time) * 1000));
        ((TextView) convertView.findViewById(R.id.tv_ticket)).setText(record.code);

        return convertView;
    }

}
