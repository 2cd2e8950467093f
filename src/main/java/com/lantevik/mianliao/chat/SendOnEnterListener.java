/*
 * Sends the typed message from the input field's editor action: the IME send action or a hardware
 * Enter press calls ChatActivity.sendMessage.
 */
package com.lantevik.mianliao.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendOnEnterListener
  implements TextView.OnEditorActionListener
{
  final ChatActivity activity;

  SendOnEnterListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean flag;

    // Only Enter key-down sends, so the matching key-up does not send a second time.
    if ((actionId == EditorInfo.IME_ACTION_SEND) || ((keyEvent != null) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
    {
      this.activity.sendMessage(null);
      // Returning true marks the action as consumed; any other action returns false, so default
      // handling goes ahead.
      flag = true;
    }
    else
    {
      flag = false;
    }
    return flag;
  }
}
