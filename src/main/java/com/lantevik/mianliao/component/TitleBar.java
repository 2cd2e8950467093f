package com.lantevik.mianliao.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;

/**
 * The bar at the top of a screen: a left button, a centred title with a small progress indicator
 * beside it, and on the right an icon button (btn_right) and a text button (tv_right).
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView rightText;
    private ProgressBar progressBar;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        setBackgroundResource(R.drawable.bg_title_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        reset();
    }

    /**
     * Back to the first state: an empty title, no right buttons, no progress, and the back button
     * on BaseActivity screens only (the main tabs' host has none).
     */
    public void reset() {
        setTitle("", null);
        rightButton.setVisibility(View.GONE);
        rightButton.setEnabled(true);
        rightText.setVisibility(View.GONE);
        rightText.setEnabled(true);
        hideProgress();
        if (getContext() instanceof BaseActivity) {
            showBackButton();
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setup() {
        reset();
    }

    /**
     * Sets the title; a non-null listener makes it clickable, with the view id tv_title.
     */
    public void setTitle(CharSequence title, View.OnClickListener listener) {
        titleView.setText(title);
        titleView.setOnClickListener(listener);
        titleView.setClickable(listener != null);
    }

    public void setTitle(int titleRes, View.OnClickListener listener) {
        setTitle(getContext().getText(titleRes), listener);
    }

    /**
     * Changes the text only and keeps the click listener.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(CharSequence title, View.OnClickListener listener) {
        setTitle(title, listener);
    }

    public void setTitleText(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    public void showTitleText(CharSequence title, View.OnClickListener listener) {
        setTitle(title, listener);
    }

    public void showTitleText(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    public void setClickableTitle(CharSequence title, View.OnClickListener listener) {
        setTitle(title, listener);
    }

    public void setTitleRes(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    public void setTitleResource(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    public void showTitle(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    public void showTitleRes(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    public void setTextById(int titleRes, View.OnClickListener listener) {
        setTitle(titleRes, listener);
    }

    /**
     * Puts a message such as "user not found" where the title is.
     */
    public void setEmptyState(int messageRes, View.OnClickListener listener) {
        setTitle(messageRes, listener);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void hideLoading() {
        hideProgress();
    }

    /**
     * Shows the left button (id btn_left) with the given icon.
     */
    public void setLeftButton(int iconRes, View.OnClickListener listener) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftButton.setText(null);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the back button, which finishes the activity the bar is in.
     */
    public void showBackButton() {
        setLeftButton(R.drawable.btn_title_bar_back, this);
        leftButton.setText(R.string.back);
    }

    @Override
    public void onClick(View v) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Shows a right button: a string resource gives the text button tv_right, any other (a
     * drawable) the icon button btn_right. The two are independent, so both can show.
     */
    public TextView showRightButton(int res, View.OnClickListener listener) {
        TextView button;
        if ("string".equals(getResources().getResourceTypeName(res))) {
            button = rightText;
            button.setText(res);
        } else {
            button = rightButton;
            button.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        button.setOnClickListener(listener);
        button.setClickable(listener != null);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    public TextView setRightButton(int res, View.OnClickListener listener) {
        return showRightButton(res, listener);
    }

    public TextView addRightButton(int res, View.OnClickListener listener) {
        return showRightButton(res, listener);
    }

    public TextView setRightIcon(int res, View.OnClickListener listener) {
        return showRightButton(res, listener);
    }

    public TextView setRightText(int res, View.OnClickListener listener) {
        return showRightButton(res, listener);
    }

    /**
     * Hides both right buttons.
     */
    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    /**
     * Enables the icon button btn_right.
     */
    public void setRightButtonEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    /**
     * Enables the text button tv_right.
     */
    public void setRightTextEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }
}
