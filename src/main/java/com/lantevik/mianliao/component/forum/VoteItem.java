/*
 * Displays one poll option with a check image; setInfo shows plain text, while setVoteDesc adds
 * the vote count and share and greys out the text after the topic.
 */
package com.lantevik.mianliao.component.forum;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.R;

import java.text.NumberFormat;

public class VoteItem extends LinearLayout {
    private TextView descView;
    private ImageView checkView;

    public VoteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comp_vote, this, true);
        descView = (TextView) findViewById(R.id.tv_desc);
        checkView = (ImageView) findViewById(R.id.iv_check);
    }

    public void setInfo(String topic) {
        descView.setText(topic);
    }

    public void setVoteDesc(String topic, int voteCount, int totalCount) {
        String finalDesc;
        // Zero votes use their own format and skip the division; otherwise the share is formatted
        // for the locale, e.g. 3 of 12 gives 0.25, shown as 25%.
        if (0 == voteCount) {
            finalDesc = getContext().getString(R.string.fv_vote_desc_format_zero, topic);
        } else {
            String percentage = NumberFormat.getPercentInstance().format(voteCount / (double) totalCount);
            finalDesc = getContext().getString(R.string.fv_vote_desc_format, topic, voteCount, percentage);
        }

        SpannableString ss = new SpannableString(finalDesc);
        // The grey span runs from topic.length() to the end, so it covers just the statistics only
        // when the format string begins with the topic.
        int statIndex = topic.length();
        ss.setSpan(new ForegroundColorSpan(0xff8e8e8e), statIndex, finalDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(ss);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The check image is disabled along with the row.
        super.setEnabled(enabled);
        checkView.setEnabled(enabled);
    }

    public void setChecked(boolean checked) {
        // Only swaps the drawable; the checked state is not stored here.
        checkView.setImageResource(checked ? R.drawable.selector_vote_checked : R.drawable.ic_vote_check);
    }
}
