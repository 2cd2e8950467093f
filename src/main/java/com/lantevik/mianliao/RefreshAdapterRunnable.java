/*
 * Redraws the More tab list when run; setBadgeVisible posts it to the list view.
 */
package com.lantevik.mianliao;

class RefreshAdapterRunnable implements Runnable {
    final MoreTabFragment fragment;

    RefreshAdapterRunnable(MoreTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.menuAdapter.notifyDataSetChanged();
    }
}
