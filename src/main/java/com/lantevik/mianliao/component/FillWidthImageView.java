/*
 * Image view that scales its image to the content width and makes its height follow the image's
 * proportions. updateMatrix records the drawable's height over width and builds a uniform scale
 * matrix. onMeasure uses that ratio for the height, and the matrix is rebuilt whenever the
 * drawable or the layout bounds change.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FillWidthImageView extends ProImageView {

  /**
   * Height over width of the current drawable; it stays 1 until a drawable is set, which makes the
   * view square.
   */
  private float aspectRatio = 1.0f;

  public FillWidthImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setAdjustViewBounds(true);
    setScaleType(ImageView.ScaleType.MATRIX);
    updateMatrix();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    updateMatrix();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // A 200 by 100 image gives a ratio of 0.5, so a measured width of 400 yields a height of 200.
    setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * aspectRatio));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The width used for scaling is known only after layout, so the matrix must be rebuilt when
    // the bounds change.
    if (changed) {
      updateMatrix();
    }
  }

  private void updateMatrix() {
    Drawable drawable = getDrawable();

    if (drawable == null) {
      return;
    }

    float imgWidth = drawable.getIntrinsicWidth();
    float imgHeight = drawable.getIntrinsicHeight();

    aspectRatio = imgHeight / imgWidth;

    // Scale the image so that it fills the available width.
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    Matrix imgMatrix = new Matrix();
    float scale = width / imgWidth;
    // The same factor on both axes keeps the proportions: a content width of 400 over an image 200
    // wide scales by 2.
    imgMatrix.setScale(scale, scale);
    setImageMatrix(imgMatrix);
  }
}
