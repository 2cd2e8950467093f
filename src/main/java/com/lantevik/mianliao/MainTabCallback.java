/*
 * A MessageLoader.LoadListener bound to MainActivity that overrides nothing, so it keeps the base
 * behaviour.
 */
package com.lantevik.mianliao;

import com.lantevik.mianliao.dialog.MessageLoader;

class MainTabCallback extends MessageLoader.LoadListener {
    final MainActivity activity;

    MainTabCallback(MainActivity activity) {
        this.activity = activity;
    }
}
