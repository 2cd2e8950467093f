/*
 * Shows the promotion that PromotionChecker currently holds, read once in onCreate and kept in a
 * field so that a click on the link opens that same promotion. With none held, the screen toasts
 * and closes at once.
 */
package com.lantevik.mianliao.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.BrowserActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.net.Logger;

/**
 * The current promotion: its picture, title and text, and a link to its page (in the app's
 * browser) when it has one.
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener {
    private Promotion promotion;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first getInstance call creates the checker, which loads the cached promotion and
        // starts its background fetch; this screen gets whatever the checker holds at that moment.
        promotion = PromotionChecker.getInstance(this).getPromotion();
        if (promotion == null) {
            showToast(R.string.prom_no_promotion_found);
            finish();
            return;
        }
        getTitleBar().showTitleText(promotion.title, null);
        ((ProImageView) findViewById(R.id.iv_promotion)).loadImage(promotion.imageUrl, R.drawable.pic_forum_banner);
        Logger.setText(getWindow().getDecorView(), R.id.tv_desc, promotion.description);
        View link = findViewById(R.id.btn_action);
        // A null or empty url hides the button, and that button is the only view given this
        // listener, so onClick runs only when there is a page to open.
        link.setVisibility(TextUtils.isEmpty(promotion.url) ? View.GONE : View.VISIBLE);
        link.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, promotion.url)
                .putExtra(BrowserActivity.EXTRA_TITLE2, promotion.title));
    }
}
