package com.lantevik.mianliao;

import android.os.Bundle;
import android.view.View;

/**
 * Told by the server that the account is inactive (1302). "Try again" clears that state and
 * closes, so the main screen asks the server again; a still inactive account comes back here.
 */
public class InactiveActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_inactive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.us_inactive_title, null);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserState.resetState();
        v.post(new FinishRunnable(this));
    }
}
