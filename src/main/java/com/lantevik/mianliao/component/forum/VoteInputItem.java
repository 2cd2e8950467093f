/*
 * Edits one poll option and remembers the text it was loaded with, so callers can ask whether the
 * user changed or blanked it. The delete icon's visibility comes from styled attribute 0 and later
 * from setEnabled; onClick removes this item from the parent given to setParent.
 */
package com.lantevik.mianliao.component.forum;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.ResourceIds;

public class VoteInputItem extends RelativeLayout implements View.OnClickListener {
    private EditText optionInput;
    private ViewGroup parent;
    private String originalOption;

    public VoteInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.list_item_vote_input, this, true);
        optionInput = (EditText) findViewById(R.id.et_option);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.VoteInputItem);
            // Index 0 of the styleable array; without the attribute the delete icon stays visible.
            boolean canDelete = a.getBoolean(0, true);
            a.recycle();
            View deleteButton = findViewById(R.id.iv_delete);
            deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        }
    }

    public VoteInputItem setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /**
     * With no original text, any input counts as a change; otherwise any difference does, e.g.
     * original "A" cleared to "" is changed.
     */
    public boolean isChanged() {
        if (TextUtils.isEmpty(originalOption)) {
            return !TextUtils.isEmpty(optionInput.getText()); // originally not exist
        } else {
            return !originalOption.equals(optionInput.getText().toString()); // might be deleted
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        optionInput.setEnabled(enabled);
        findViewById(R.id.iv_delete).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isBlank() {
        String s = optionInput.getText().toString();
        // Only spaces are stripped, so "   " is blank but a tab is not.
        return TextUtils.isEmpty(s) || s.replace(" ", "").length() == 0;
    }

    public String getOption() {
        return optionInput.getText().toString();
    }

    public void setOption(String option) {
        // Also resets the baseline, so isChanged returns false right after this call.
        originalOption = option;
        optionInput.setText(originalOption);
    }

    @Override
    public void onClick(View v) {
        // Forgetting the parent makes a second click do nothing.
        if (parent != null) {
            parent.removeView(this);
            parent = null;
        }
    }
}
