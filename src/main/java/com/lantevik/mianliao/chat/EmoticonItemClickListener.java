/*
 * Turns a tap in an emoticon grid into an edit of the chat input field. The backspace cell sends a
 * delete key, and any other named cell inserts that emoticon's image text at the cursor.
 */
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
    String name = (String)parent.getItemAtPosition(position);
    int cursor = this.fragment.inputEditText.getSelectionStart();
    // A null name comes from the grid's blank filler cells, so tapping one of those does nothing.
    if (name != null)
      if (name.equals(EmoticonPagerAdapter.BACKSPACE_KEY)) {
        // A down and up pair of KEYCODE_DEL deletes as the real key would.
        this.fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        this.fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
      } else {
        Spannable emoticon = this.fragment.parser.toSpannable(name);
        // At the end of the text the emoticon is appended; anywhere else it is inserted at the
        // selection start, so text after the cursor stays after it.
        if (cursor == this.fragment.inputEditText.getText().length())
          this.fragment.inputEditText.append(emoticon);
        else
          this.fragment.inputEditText.getText().insert(cursor, emoticon);
      }
  }
}
