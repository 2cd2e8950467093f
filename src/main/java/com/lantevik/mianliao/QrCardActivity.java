/*
 * Reads the NewsSource parcelable extra, shows its name, and renders its code text as a square
 * bitmap sized by the qrc_size dimension through Logger.createQrCode.
 */
package com.lantevik.mianliao;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.Logger;

/**
 * The QR card of a news source: its name and the code "ml:ns:&lt;guid&gt;" that the scanner opens
 * as that source.
 */
public class QrCardActivity extends BaseActivity {

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_qr_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.qrc_title, null);
        NewsSource source = getIntent().getParcelableExtra("NewsSource");
        // Without the extra, the screen shows a toast and closes at once, returning before any
        // view is touched.
        if (source == null) {
            showToast(R.string.news_source_tst_not_found);
            finish();
            return;
        }
        setTextById(R.id.tv_name, source.name);
        Bitmap code = Logger.createQrCode("ml:ns:" + source.guid,
                getResources().getDimensionPixelSize(R.dimen.qrc_size));
        // A null bitmap means generation failed; the image view keeps its layout content and a
        // toast reports the failure.
        if (code == null) {
            showToast(R.string.qrc_failed_gen_qrcode);
        } else {
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(code);
        }
    }
}
