package com.lantevik.mianliao.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Sends the typed message from the keyboard's Send action or the hardware Enter key.
 */
class SendOnEnterListener
  implements TextView.OnEditorActionListener
{
  final ChatActivity activity;

  SendOnEnterListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int index, KeyEvent keyEvent) {
    boolean flag;

    // Only Enter key-down (66 is KEYCODE_ENTER) sends, so the matching key-up does not send a
    // second time.
    if ((index == EditorInfo.IME_ACTION_SEND) || ((keyEvent != null) && (keyEvent.getAction() == 0) && (keyEvent.getKeyCode() == 66)))
    {
      this.activity.sendMessage(null);
      // Returning true consumes the event, so no newline is inserted.
      flag = true;
    }
    else
    {
      flag = false;
    }
    return flag;
  }
}
