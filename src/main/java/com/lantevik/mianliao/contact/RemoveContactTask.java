/*
 * Rejects the pending subscription request whose sender id is the clicked view's String tag,
 * through the activity's request store in doInBackground, then has the activity update itself in
 * onPostExecute.
 */
package com.lantevik.mianliao.contact;

import android.view.View;

import com.lantevik.mianliao.net.BaseAsyncTask;

class RemoveContactTask extends BaseAsyncTask<Void, Void, Void> {
    final NewContactActivity activity;
    final View view;

    RemoveContactTask(NewContactActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.requestStore.rejectSubscription((String)view.getTag());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.onRequestHandled();
    }

}
