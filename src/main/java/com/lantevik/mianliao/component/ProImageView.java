/*
 * An ImageView that shows a placeholder at once and asks ImageLoader2 to fetch the image for a
 * key. When the callback reports success for the key the view still holds, it hands the returned
 * path to ImageLoader for display, with the same placeholder.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImageLoader2;

public class ProImageView extends ImageView implements ImageLoader2.ImageLoadCallback {
    private int placeholderRes;
    private String imageKey;

    public ProImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String key, int placeholderRes) {
        imageKey = key;
        this.placeholderRes = placeholderRes;
        setImageResource(placeholderRes);
        if (getContext() != null) {
            ImageLoader2.getInstance(getContext()).load(key, this, false);
        }
    }

    @Override
    public void onLoadResult(boolean success, String key, String path) {
        // Comparing keys drops results from an earlier request if the view has since been given a
        // new key, for example when it is reused.
        if (success && TextUtils.equals(imageKey, key)) {
            ImageLoader.getInstance().display(this, path, placeholderRes);
        }
    }
}
