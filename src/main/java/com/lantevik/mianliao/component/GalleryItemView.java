/*
 * Image view that passes its width spec for both dimensions, so its height is measured under the
 * same constraint as its width.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.util.AttributeSet;

public class GalleryItemView extends ProImageView {

  public GalleryItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
