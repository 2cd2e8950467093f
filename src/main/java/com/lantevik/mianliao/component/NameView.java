/*
 * Name label that can show a medal icon after the text. setMedal clears the icons, remembers the
 * URL and starts an asynchronous load. The load callback turns the loaded file into a square
 * drawable and places it on the right side.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImageLoader2;

public class NameView extends TextView implements ImageLoader2.ImageLoadCallback {
  private int iconSize;
  private String medalUrl;

  public NameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    iconSize = context.getResources().getDimensionPixelSize(R.dimen.mdl_size_after_name);
  }

  public void setMedal(String url) {
    setCompoundDrawables(null,  null, null, null);
    // Only the latest URL is kept, so a callback for an earlier request is ignored.
    medalUrl = url;

    if (getContext() != null && !TextUtils.isEmpty(url)) {
      ImageLoader2.getInstance(getContext()).load(url, this, false);
    }
  }

  @Override
  public void onMedalLoaded(boolean result, String url, String path) {
    // A failed load, or one whose URL no longer matches, leaves the icons cleared.
    if (result && TextUtils.equals(url, medalUrl)) {
      Bitmap bitmap = ImageLoader.getInstance().getBitmap(path);
      Drawable drawable = new BitmapDrawable(getResources(), bitmap);
      // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
      drawable.setBounds(0, 0, iconSize, iconSize);
      setCompoundDrawables(getCompoundDrawables()[0], null, drawable, null);
    }
  }
}
