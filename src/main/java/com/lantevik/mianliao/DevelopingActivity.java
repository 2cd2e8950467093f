/*
 * Placeholder screen that shows the activity_developing layout and puts the title passed under the
 * "title" intent extra into the title bar, or null if none was passed.
 */
package com.lantevik.mianliao;

import android.os.Bundle;

/**
 * 正在开发的页面
 */
public class DevelopingActivity extends BaseActivity {

    public final static String EXTRA_TITLE3 = "title";

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_developing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE3);
        getTitleBar().setTitle(title, null);
    }

}
