package com.lantevik.mianliao.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONObject;

/**
 * The update check: asks the server for the latest version of the app and, when it is newer than
 * this one, offers its download page in a LaunchPrompt. A check that no one asked for (manual
 * false) offers only a major update.
 */
public class MessageLoader {

    /**
     * Told how a check went, while active; a found update is offered by the loader itself.
     */
    public abstract static class LoadListener {
        public boolean active = true;

        public void onUpdateResult(boolean success, boolean hasNewVersion) {
        }
    }

    private final Context context;

    public MessageLoader(Context context) {
        this.context = context;
    }

    public void load(boolean manual, LoadListener listener) {
        new CheckTask(manual, listener).executeTask();
    }

    private class CheckTask extends BaseAsyncTask<Void, Void, MsResponse> {
        private final boolean manual;
        private final LoadListener listener;

        CheckTask(boolean manual, LoadListener listener) {
            this.manual = manual;
            this.listener = listener;
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(context.getApplicationContext(), ApiUrls.CHECK_UPDATE, null);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            JSONObject latest = MsResponse.isSuccess(response) ? response.getResponseJson() : null;
            PackageInfo info = Logger.getPackageInfo(context);
            boolean hasNewVersion = latest != null && info != null
                    && latest.optInt("version_code") > info.versionCode;
            if (!listener.active || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            boolean major = latest != null && latest.optBoolean("major");
            if (hasNewVersion && (manual || major)) {
                new LaunchPrompt(context, Uri.parse(latest.optString("url")), major,
                        latest.optString("description")).show();
            }
            listener.onUpdateResult(latest != null, hasNewVersion);
        }
    }
}
