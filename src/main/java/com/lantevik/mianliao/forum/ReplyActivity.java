/*
 * Opens on an empty editor. ib_ref starts RefFriendActivity, and the name it returns is inserted
 * at the cursor. btn_submit trims the text and hands it back to the caller through the activity
 * result; nothing is sent to the server from here.
 */
package com.lantevik.mianliao.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.net.Logger;

/**
 * Writes the text of a reply, friends mentioned in it. The caller sends it: the text comes back
 * with RESULT_OK in "extra_result"; blank text is refused.
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_RESULT = "extra_result";

    /**
     * Matched in onActivityResult so that only the friend picker's result inserts a mention.
     */
    private static final int REQUEST_REF_FRIEND = 101;

    private EditText contentInput;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_reply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleText(R.string.rpl_title, null);
        // The layout is shared with the Q&A editor; a reply has no heading.
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        contentInput = (EditText) findViewById(R.id.et_desc);
        contentInput.setHint(R.string.rpl_hint_reply);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REF_FRIEND && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra(RefFriendActivity.EXTRA_RESULT);
            // Inserts at the selection start without removing any selected text. With the cursor
            // at 4, the colored name span goes between the fourth and fifth characters.
            int cursor = contentInput.getSelectionStart();
            contentInput.getText().replace(cursor, cursor, Logger.createRefSpan(name, name,
                    getResources().getColor(R.color.ref_friend)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_ref:
                startActivityForResult(new Intent(this, RefFriendActivity.class), REQUEST_REF_FRIEND);
                break;
            case R.id.btn_submit:
                // Trimming makes whitespace-only text count as blank, and the trimmed text is what
                // the caller receives.
                String content = contentInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.rpl_tst_content_empty);
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, content));
                finish();
                break;
        }
    }
}
