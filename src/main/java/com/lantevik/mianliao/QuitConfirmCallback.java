/*
 * After the quit-time disconnect finishes, destroys the ConnectionManager it was given.
 */
package com.lantevik.mianliao;

import com.lantevik.mianliao.connection.ConnectionManager;

class QuitConfirmCallback implements ConnectionManager.DisconnectCallback {
    final MoreTabFragment fragment;
    final ConnectionManager accountManager;

    QuitConfirmCallback(MoreTabFragment fragment, ConnectionManager manager) {
        this.fragment = fragment;
        this.accountManager = manager;
    }

    @Override
    public void onDisconnected() {
       // Destruction happens only from this callback, so teardown follows the completed
       // disconnect.
       accountManager.destroy();
    }
}
