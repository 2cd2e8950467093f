/*
 * On each focus change, gained or lost, recolors the post content input. Text matching
 * Logger.MENTION_PATTERN gets the ref_friend color, and the result replaces the input's text.
 */
package com.lantevik.mianliao.forum;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

class ForumPostFocusListener implements View.OnFocusChangeListener {
    final ForumPostActivity activity;

    ForumPostFocusListener(ForumPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CharSequence text = Logger.colorize(this.activity.contentInput.getText(), Logger.MENTION_PATTERN, this.activity.getResources().getColor(R.color.ref_friend));
        this.activity.contentInput.setText(text);
    }
}
