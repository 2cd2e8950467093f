/*
 * Background check-in request for a scanned ticket code, whose outcome is written into
 * TicketResultHandler's shared fields. doInBackground posts the scanned text to the "api/ticket"
 * checkin call. onPostExecute then dismisses the progress dialog, stores the response in
 * handler.ticket, updates the checker flag and ticket record from the JSON message, and finally
 * builds and shows the handler's dialog. These fields must be set before buildDialog runs, because
 * the dialog's text and buttons read them.
 */
package com.lantevik.mianliao.scan.result;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.news.wicket.TicketRecord;
import com.lantevik.mianliao.news.wicket.TicketStore;

import org.json.JSONException;
import org.json.JSONObject;

class TicketCheckinTask extends BaseAsyncTask {

    //~ Instance fields ------------------------------------------------------------------------------------------------
    final TicketResultHandler handler;
    final ProgressDialog progressDialog;

    //~ Constructors ---------------------------------------------------------------------------------------------------
    TicketCheckinTask(TicketResultHandler handler, ProgressDialog progressDialog) {
        super();
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------
    @Override
    protected Object doInBackground(Object[] params) {
        return requestCheckin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((MsResponse) result);
    }

    protected MsResponse requestCheckin(Void... params) {
        return ApiClient.request(handler.activity, "api/ticket", "checkin",
                "code=" + Logger.urlEncode(handler.result.getDisplayResult()));
    }

     protected void handleResult(MsResponse result) {
        progressDialog.dismiss();

        handler.ticket = result;

        // An empty message leaves nothing to parse, so the dialog is shown from the response code
        // alone and wicketInfo keeps its previous value.
        if (TextUtils.isEmpty(handler.ticket.message)) {
            // Failure before check
            if (handler.dialog == null) {
                handler.buildDialog();
            }
            handler.dialog.show();
        } else {
            try {
                JSONObject json = new JSONObject(handler.ticket.message);

                // 检测"是否签到者"
                if (json.has("is_checker")) {
                    boolean isChecker = json.getBoolean("is_checker");

                    // The button and the stored preference are refreshed only when the server's
                    // flag differs from the current one.
                    if (handler.isChecker != isChecker) {
                        handler.isChecker = isChecker;
                        handler.refreshCheckerState();
                    }
                }

                // 获得报名车票信息
                handler.wicketInfo = TicketRecord.parse(json);

                // 保存成功签到信息
                if (handler.ticket.code == 1) {
                    handler.wicketInfo.code = handler.result.getDisplayResult();
                    TicketStore.get(handler.activity).save(handler.wicketInfo);
                }

                // 显示检票结果
                if (handler.dialog == null) {
                    handler.buildDialog();
                }
                handler.dialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
