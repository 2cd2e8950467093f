/*
 * Sends a ticket code to the server off the UI thread and applies the reply to WicketActivity.
 * doInBackground and onPostExecute only forward to requestCheckin and onCheckinResult. The result
 * step re-enables the button, input and progress that WicketActivity.onClick disabled before
 * starting the task.
 */
package com.lantevik.mianliao.news.wicket;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

class CheckTicketTask extends BaseAsyncTask<Void, Void, MsResponse> {

    final WicketActivity activity;
    final String ticketCode;
    final View button;

    CheckTicketTask(WicketActivity activity, String ticketCode, View button) {
        this.activity = activity;
        this.ticketCode = ticketCode;
        this.button = button;
    }

    @Override
    protected MsResponse doInBackground(Void... params) {
        return requestCheckin(params);
    }

    @Override
    protected void onPostExecute(MsResponse result) {
        onCheckinResult(result);
    }

    protected MsResponse requestCheckin(Void... params) {
        return ApiClient.request(activity, "api/ticket", "checkin", "code=" + Logger.encodeValue(ticketCode));
    }

    protected void onCheckinResult(MsResponse result) {
        button.setEnabled(true);
        activity.getTitleBar().hideProgress();
        activity.ticketInput.setEnabled(true);
        // The message is parsed for both outcomes: on success the record is stored with the
        // submitted code, otherwise it feeds TicketStore.buildMessage together with the result
        // code.
        TicketRecord tmp = TicketRecord.parse(result.message);
        if (result.code == 1) {
            activity.ticketInput.setText("");
            tmp.code = ticketCode;
            activity.store.add(tmp);
            activity.recordAdapter.notifyDataSetChanged();
            activity.showMessageId(R.string.tic_wicket_success);
        } else {
            activity.showMessage(TicketStore.buildMessage(activity.getApplicationContext(), result.code, tmp));
        }
    }
}
