/*
 * Sets the layout, then posts itself on a Handler to run after SHOW_MS. run() finishes the screen
 * without an animation, first starting MainActivity unless in show-only mode. In show-only mode
 * with a promotion present, the promotion image is loaded with pic_splash_bg as its fallback.
 * Without a promotion, the plain splash shows and the screen still closes after the same delay.
 */
package com.lantevik.mianliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.promotion.Promotion;
import com.lantevik.mianliao.promotion.PromotionChecker;

/**
 * The launcher: shows the splash picture for a moment, then the main screen. Started with
 * extra_show_only, it shows the current promotion instead and then closes, back to the screen
 * that started it.
 */
public class SplashActivity extends Activity implements Runnable {
    public static final String EXTRA_SHOW_ONLY = "extra_show_only";
    private static final long SHOW_MS = 2000;

    private final Handler handler = new Handler();
    private boolean showOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showOnly = getIntent().getBooleanExtra(EXTRA_SHOW_ONLY, false);
        Promotion promotion = PromotionChecker.getInstance(this).getPromotion();
        if (showOnly && promotion != null) {
            setContentView(R.layout.activity_splash_promotion);
            ((ProImageView) findViewById(R.id.iv_splash)).loadImage(promotion.imageUrl, R.drawable.pic_splash_bg);
        } else {
            setContentView(R.layout.activity_splash);
        }
        // run() fires 2000 ms after creation unless onDestroy removes it first.
        handler.postDelayed(this, SHOW_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops run from starting MainActivity after the user has
        // already left the splash, for example with the back key.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!showOnly) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        // Zero animations make the switch to the next screen immediate.
        overridePendingTransition(0, 0);
    }
}
