/*
 * Shows the installed version name. A tap on the check button disables it, shows a progress view
 * and starts an update check through MessageLoader, which reports to an UpdateCheckCallback
 * holding this activity.
 */
package com.lantevik.mianliao.settings;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.dialog.MessageLoader;
import com.lantevik.mianliao.net.Logger;

/**
 * The app's version, and a check for a newer one by hand.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    View checkUpdateButton;
    View progressView;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.setting_about, null);
        getTitleBar().showBackButton();
        // When getPackageInfo returns null, the version text is filled with an empty name.
        PackageInfo info = Logger.getPackageInfo(this);
        ((TextView) findViewById(R.id.tv_version)).setText(
                getString(R.string.version, info == null ? "" : info.versionName));
        checkUpdateButton = findViewById(R.id.btn_check_update);
        progressView = findViewById(R.id.pb_check_update);
        checkUpdateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button is disabled before the check starts, so no more taps can start another check
        // while it stays disabled.
        checkUpdateButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        // A new MessageLoader is made for each check.
        new MessageLoader(this).load(true, new UpdateCheckCallback(this));
    }
}
