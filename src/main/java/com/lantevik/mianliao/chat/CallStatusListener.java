/*
 * Reports the outcome of starting a soft-phone call back onto the chat screen's views.
 */
package com.lantevik.mianliao.chat;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.call.SoftPhoneConnection;

class CallStatusListener
  implements SoftPhoneConnection.ConnectionCallback
{
  final ChatActivity activity;

  CallStatusListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean success) {
    if (!success) {
      this.activity.callCheckingView.setVisibility(View.GONE);
      this.activity.showToast(R.string.call_failed);
    } else {
      this.activity.callCheckingHint.setText(R.string.call_starting);
    }
    // Re-enabled on both outcomes, so the title bar's right button is usable again whatever the
    // result.
    this.activity.titleBar.setRightButtonEnabled(true);
  }
}
