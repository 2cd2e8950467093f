/*
 * Static pass-throughs with no state of their own: each method hands its arguments unchanged to a
 * Logger method and returns whatever that method gives back.
 */
package com.lantevik.mianliao.net;

import android.view.View;

/**
 * A few of Logger's helpers under other names.
 */
public final class Utils {

    private Utils() {
    }

    public static CharSequence buildRefSpan(String name, String display, int color) {
        return Logger.createRefSpan(name, display, color);
    }

    public static void setText(View root, int id, CharSequence text) {
        Logger.setText(root, id, text);
    }

    public static CharSequence formatTime(long time) {
        return Logger.formatTime(time);
    }
}
