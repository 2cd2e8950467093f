/*
 * Runs a two-request flow for promotion codes instead of the generic dialog. show checks the
 * network, stores the guid and starts ConfirmInfoTask. That task's response decides whether a
 * dialog with cancel and OK appears or a dialog with only OK. Pressing OK in the confirmable
 * dialog starts ShowInfoTask, which posts the same guid to a second endpoint and shows the
 * returned name and tip. The dismiss buttons resume the scanner, and cancelling a dialog also
 * resumes it because the handler is set as each dialog's cancel listener.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.scan.Scanner;

import org.json.JSONObject;

public class PromotionResultHandler extends ResultHandler {

    /**
     * Set in show before either task starts; both tasks read it in buildParams.
     */
    private String guid;

    /**
     * Created along with the field, so every dialog reuses one listener that resumes scanning.
     */
    private DialogInterface.OnClickListener dismissListener = new PromotionReshowListener(this);

    public PromotionResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        super(activity, callback, result);
    }

    @Override
    public void show() {
        // Offline scans go straight to an error dialog; no request is sent and guid stays unset.
        if (!Logger.isNetworkAvailable(activity)) {
            showInfoDialog(
                    activity.getString(R.string.prom_get_info_failed),
                    activity.getString(R.string.disconnected));
            return;
        }

        // Example: "ml:usa:7f3" gives the guid "7f3".
        guid = result.getDisplayResult().replace("ml:usa:", "");
        new ConfirmInfoTask().start(new Void[0]);
    }

    /**
     * 显示确认信息弹出框
     * 
     * @param title
     * @param message
     * @param confirmable
     */
    private void showConfirmDialog(String title, String message, boolean confirmable) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setOnCancelListener(this);

        // Confirmable dialogs get cancel plus OK, and only OK starts ShowInfoTask; otherwise a
        // single OK button just resumes scanning.
        if (confirmable) {
            dialog.setNegativeButton(android.R.string.cancel, dismissListener);
            dialog.setPositiveButton(android.R.string.ok, new PromotionConfirmListener(this));
        } else {
            dialog.setNegativeButton(android.R.string.ok, dismissListener);
        }

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 显示信息弹出窗
     * 
     * @param title
     * @param message
     */
    private void showInfoDialog(String title, String message) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setOnCancelListener(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(android.R.string.ok, dismissListener);
        dialog.show();
    }

    /**
     * Package-visible so PromotionConfirmListener can create it with handler.new; the progress
     * dialog shown in onPreExecute is dismissed first thing in onResult.
     */
    class ShowInfoTask extends RequestTask {

        private ProgressDialog progressDialog;

        @Override
        protected void onPostExecute(Object result) {
            onResult((MsResponse) result);
        }

        public ShowInfoTask() {
            super(activity, ApiUrls.CF_NOT_AUTHED);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.scan_handling), true);
        }

        @Override
        protected String buildParams() {
            return "guid=" + Logger.urlEncode(guid);
        }

        @Override
        protected void onResult(MsResponse sr) {
            progressDialog.dismiss();

            // On success, the name and tip from the "response" object become the dialog title and
            // message; otherwise the error text for the response code is shown under the failure
            // title.
            if (MsResponse.isSuccess(sr)) {
                JSONObject json = sr.json.optJSONObject("response");
                String name = json.optString("name");
                String tip = json.optString("tip");

                showInfoDialog(name, tip);
            } else {
                showInfoDialog(
                        activity.getString(R.string.prom_get_info_failed),
                        MsResponse.getErrorText(activity, sr.code));
            }
        }
    }

    /**
     * 查询信息并显示确认弹出框
     */
    private class ConfirmInfoTask extends RequestTask {

        private ProgressDialog progressDialog;

        @Override
        protected void onPostExecute(Object result) {
            onResult((MsResponse) result);
        }

        public ConfirmInfoTask() {
            super(activity, ApiUrls.CF_REPLY_NOT_EXIST);
        }

        @Override
        protected String buildParams() {
            return "guid=" + Logger.urlEncode(guid);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(activity, null,
                    activity.getString(R.string.scan_handling), true);
        }

        @Override
        protected void onResult(MsResponse sr) {
            // The base onResult runs first, and only then is the progress dialog dismissed and the
            // outcome shown.
            super.onResult(sr);
            progressDialog.dismiss();

            if (MsResponse.isSuccess(sr)) {
                JSONObject json = sr.json.optJSONObject("response");
                String name = json.optString("name");
                String info = json.optString("info");
                String tip = json.optString("tip");
                // With info "A" and tip "B", the message is A, a blank line, then B; an empty or
                // missing tip leaves just "A".
                String message = !TextUtils.isEmpty(tip) ? info + "\n\n" + tip : info;
                // optInt yields 0 when "en" is missing, so only an explicit 1 lets the user
                // confirm.
                boolean canConfirm = json.optInt("en") == 1 ? true : false;
                showConfirmDialog(name, message, canConfirm);
            } else {
                showInfoDialog(
                        activity.getString(R.string.prom_get_info_failed),
                        MsResponse.getErrorText(activity, sr.code));
            }
        }
    }
}
