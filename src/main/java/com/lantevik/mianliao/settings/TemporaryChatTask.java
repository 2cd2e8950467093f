/*
 * Background task that reads the stored "temporary_chat" value when it runs and submits it through
 * NetworkCleaner, returning that call's Boolean result, which the task itself does not act on.
 */
package com.lantevik.mianliao.settings;

import com.lantevik.mianliao.connection.NetworkCleaner;
import com.lantevik.mianliao.net.BaseAsyncTask;

class TemporaryChatTask extends BaseAsyncTask<Void, Integer, Boolean> {
    final SettingsManager settingsManager;

    TemporaryChatTask(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return NetworkCleaner.submit(this.settingsManager.getValue("temporary_chat"));
    }
}
