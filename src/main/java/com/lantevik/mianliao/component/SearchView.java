package com.lantevik.mianliao.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.R;

/**
 * A search box: an optional condition in front (such as a course time), tapped to ask for its
 * removal, and the text input, whose every change goes to the SearchTextListener.
 */
public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private TextView conditionView;
    private EditText input;
    private SearchTextListener textListener;
    private SearchConditionListener conditionListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        setBackgroundResource(R.drawable.bg_search_bar);
        conditionView = (TextView) findViewById(R.id.tv_search_condition);
        conditionView.setOnClickListener(this);
        input = (EditText) findViewById(R.id.et_search_content);
        input.addTextChangedListener(this);
    }

    public void setHint(int hintRes) {
        input.setHint(hintRes);
    }

    public void setOnSearchTextListener(SearchTextListener listener) {
        textListener = listener;
    }

    public void setOnSearchConditionListener(SearchConditionListener listener) {
        conditionListener = listener;
    }

    /**
     * Shows the condition; null hides it.
     */
    public void setCondition(CharSequence condition) {
        conditionView.setText(condition);
        conditionView.setVisibility(condition == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The input text without leading and trailing spaces.
     */
    public String getSearchText() {
        return input.getText().toString().trim();
    }

    /**
     * Takes the focus from the input and hides the soft keyboard; the text stays.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    /**
     * Clears the focus, not the text: callers read getSearchText() right after it.
     */
    public void clear() {
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (conditionListener != null) {
            conditionListener.onConditionClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textListener != null) {
            textListener.onSearchTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface SearchTextListener {
        void onSearchTextChanged(CharSequence text);
    }

    public interface SearchConditionListener {
        void onConditionClick();
    }
}
