package com.lantevik.mianliao.forum;

import android.os.Bundle;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.chat.MessageMultiSendActivity;

/**
 * Shares a thread ("cf_post") with contacts the user checks: each gets a chat message with the
 * thread's title, its forum and its opening text.
 */
public class ForumPostShareActivity extends MessageMultiSendActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CfPost post = getIntent().getParcelableExtra("cf_post");
        if (post != null) {
            getIntent().putExtra(EXTRA_MESSAGE, getString(R.string.fp_share_message, post.title,
                    post.forumName == null ? "" : post.forumName, post.summary == null ? "" : post.summary));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResId() {
        return R.string.fp_share_title;
    }
}
