package com.lantevik.mianliao.chat;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

class EmoticonItemClickListener
  implements AdapterView.OnItemClickListener
{
  final EmoticonPagerAdapter.EmoticonPageFragment fragment;

  EmoticonItemClickListener(EmoticonPagerAdapter.EmoticonPageFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Null for filler cells, so their clicks do nothing.
    String str = (String)parent.getItemAtPosition(position);
    int i = this.fragment.inputEditText.getSelectionStart();
    if (str != null)
      if (str.equals(EmoticonPagerAdapter.BACKSPACE_KEY)) {
        // A down and up pair of KEYCODE_DEL (67) deletes as the real key would.
        this.fragment.inputEditText.dispatchKeyEvent(new KeyEvent(0, 67));
        this.fragment.inputEditText.dispatchKeyEvent(new KeyEvent(1, 67));
      } else {
        Spannable localSpannable = this.fragment.parser.toSpannable(str);
        // Inserted at the cursor, or appended when the cursor is at the end.
        if (i == this.fragment.inputEditText.getText().length())
          this.fragment.inputEditText.append(localSpannable);
        else
          this.fragment.inputEditText.getText().insert(i, localSpannable);
      }
  }
}
