package com.lantevik.mianliao.bounty;

import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

class DescFocusListener implements View.OnFocusChangeListener {
    final BountyPostActivity activity;

    DescFocusListener(BountyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs when the field loses focus and puts the description back with its mentions recoloured.
        if (hasFocus) {
            return;
        }
        CharSequence text = Logger.colorize(activity.descEdit.getText(), Logger.MENTION_PATTERN,
                activity.getResources().getColor(R.color.ref_friend));
        activity.descEdit.setText(text);
    }
}
