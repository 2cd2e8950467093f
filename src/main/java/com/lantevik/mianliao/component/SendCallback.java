package com.lantevik.mianliao.component;

import android.database.DataSetObserver;

/**
 * Redraws a ViewSwitcher's pages whenever its adapter's data changes.
 */
class SendCallback extends DataSetObserver {

    final ViewSwitcher switcher;

    SendCallback(ViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onChanged() {
        switcher.refreshPages();
    }

    @Override
    public void onInvalidated() {
        switcher.refreshPages();
    }
}
