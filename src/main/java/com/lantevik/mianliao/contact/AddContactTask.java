/*
 * Accepts the pending subscription request whose sender id is the clicked view's String tag, by
 * calling the activity's request store in doInBackground, then has the activity update itself in
 * onPostExecute.
 */
package com.lantevik.mianliao.contact;

import android.view.View;

import com.lantevik.mianliao.net.BaseAsyncTask;

class AddContactTask extends BaseAsyncTask<Void, Void, Void> {
    final NewContactActivity activity;
    final View view;

    AddContactTask(NewContactActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.requestStore.acceptSubscription((String)view.getTag());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.onRequestHandled();
    }
}
