/*
 * Opens a ticket record's page in BrowserActivity when a row of the record list is tapped, looking
 * the record up by the tapped position in WicketActivity's adapter.
 */
package com.lantevik.mianliao.news.wicket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lantevik.mianliao.BrowserActivity;
import com.lantevik.mianliao.net.Logger;

class WicketItemClickListener implements AdapterView.OnItemClickListener {

    final WicketActivity activity;

    WicketItemClickListener(WicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TicketRecord record = (TicketRecord) activity.recordAdapter.getItem(position);
        if (record != null && !TextUtils.isEmpty(record.url)) {
            Intent intent = new Intent(activity.getApplicationContext(), BrowserActivity.class);
            // record.url is appended to Logger.getBaseUrl(), so it acts as a path under that base;
            // records with an empty url open nothing.
            intent.putExtra("url", Logger.getBaseUrl() + record.url);
            intent.putExtra("title", record.title);
            activity.startActivity(intent);
        }
    }

}
