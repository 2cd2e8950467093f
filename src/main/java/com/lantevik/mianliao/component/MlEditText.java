/*
 * Text field that replaces the editor action offered to the keyboard with options set through
 * setMlImeOptions, applied each time an input connection is created.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class MlEditText extends EditText {
  private int imeOptions;

  public MlEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMlImeOptions(int flag) {
    imeOptions = flag;
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

    // Zero or a negative value leaves the system options unchanged. The XOR below keeps every bit
    // except the low byte, so 0x10000006 becomes 0x10000000 before the custom options are ORed in.
    if (imeOptions > 0) {
      // Clear the action bits, then apply the custom options.
      outAttrs.imeOptions = (outAttrs.imeOptions & 0x000000FF) ^ outAttrs.imeOptions;
      outAttrs.imeOptions |= imeOptions;

      // Drop the no-enter-action flag so the custom action is shown.
      if ((outAttrs.imeOptions & 0x40000000) != 0) {
        outAttrs.imeOptions &= ~0x40000000;
      }
    }

    return inputConnection;
  }
}
