/*
 * Updates RecentChatActivity's title bar progress indicator and its status text to match one
 * connection state value. The activity posts it through runOnUiThread.
 */
package com.lantevik.mianliao.chat;

import android.view.View;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.TitleBar;

class ConnectionStatusRunnable implements Runnable {
    final RecentChatActivity activity;
    final int connectionState;

    ConnectionStatusRunnable(RecentChatActivity activity, int connectionState) {
        this.activity = activity;
        this.connectionState = connectionState;
    }

    @Override
    public void run() {
        TitleBar titlebar = activity.getTitleBar();
        TextView tvStatus = (TextView) activity.findViewById(R.id.tv_status);
        // State 5 shows the progress indicator and the connecting text. State 6 hides both. Every
        // other value hides the progress indicator and shows the disconnected text.
        switch (connectionState) {
            case 5: // 连接中
                titlebar.showProgress();
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.connecting);
                break;
            case 6: // 已连接
                titlebar.hideProgress();
                tvStatus.setVisibility(View.GONE);
                break;

            default:
                titlebar.hideProgress();
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.disconnected);
                break;
        }
    }
}
