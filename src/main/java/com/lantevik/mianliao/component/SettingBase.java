package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.R;

/**
 * A row of a settings screen: a title, a summary below it (hidden while empty) and, on the right,
 * the subclass's widget. A click goes to the interceptor first, then, unless the interceptor took
 * it, to onSettingClick. Values are kept under the row's key in the default SharedPreferences,
 * the ones SettingsManager reads and listens to.
 */
public abstract class SettingBase extends LinearLayout implements View.OnClickListener {
    protected TextView titleView;
    protected TextView summaryView;
    /**
     * Inflated from getWidgetLayoutResID(); null when that is 0.
     */
    protected View widgetView;

    private final SharedPreferences prefs;
    private String key;
    private OnActionListener interceptor;

    public SettingBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.setting_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_setting_title);
        summaryView = (TextView) findViewById(R.id.tv_setting_summary);
        ViewGroup frame = (ViewGroup) findViewById(R.id.ll_setting_widget_frame);
        int widgetLayout = getWidgetLayoutResID();
        if (widgetLayout != 0) {
            widgetView = inflater.inflate(widgetLayout, frame, false);
            frame.addView(widgetView);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        setOnClickListener(this);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
    }

    /**
     * The preference key the row keeps its value under; the stored value is shown at once.
     */
    public void setKey(String key) {
        this.key = key;
        restoreValue();
    }

    public void setInterceptor(OnActionListener interceptor) {
        this.interceptor = interceptor;
    }

    protected boolean getPersistedBoolean() {
        return key != null && prefs.getBoolean(key, false);
    }

    protected void persistBoolean(boolean value) {
        if (key != null) {
            prefs.edit().putBoolean(key, value).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (interceptor != null && interceptor.onSave(this)) {
            return;
        }
        onSettingClick();
    }

    /**
     * The layout of the widget on the right, or 0 for none.
     */
    protected abstract int getWidgetLayoutResID();

    /**
     * Shows the value stored under the key.
     */
    protected abstract void restoreValue();

    protected abstract void onSettingClick();

    /**
     * Told of a click on the row before the row handles it; true means it was handled.
     */
    public interface OnActionListener {
        boolean onCancel(SettingBase v);

        boolean onSave(SettingBase v);
    }
}
