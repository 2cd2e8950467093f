/*
 * Draws the image inside a circle or rounded rectangle by erasing everything outside that shape.
 * The constructor reads the shape and corner radius from attributes, and onLayout rebuilds the
 * outline for the current size and padding. onDraw renders the image into an offscreen layer,
 * clears the area covered by the inverse-filled path, then composites the layer.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lantevik.mianliao.ResourceIds;

public class AvatarView extends ProImageView {
  private static final int ATTR_SHAPE_INDEX = 0;
  private static final int ATTR_RADIUS_INDEX = 1;

  /**
   * Shared by every instance; CLEAR mode makes each pixel it covers transparent within the current
   * layer.
   */
  private static Paint clearPaint;

  static {
    clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  private int shape;
  private int radius;
  private Path clipPath;
  private RectF bounds = new RectF();

  public AvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AvatarView);
    shape = ta.getInt(ATTR_SHAPE_INDEX, 0);
    // Shape 1 selects a rounded rectangle; any other value, including the default 0, draws a
    // circle. The corner radius defaults to 6 pixels.
    radius = ta.getDimensionPixelSize(ATTR_RADIUS_INDEX, 6);
    ta.recycle();

    // Inverse fill: the path covers everything outside the avatar shape.
    clipPath = new Path();
    clipPath.setFillType(Path.FillType.INVERSE_WINDING);
  }


  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    bounds.set(
        getPaddingLeft(), getPaddingTop(),
        getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

    clipPath.reset();
    if (shape == 1) {
      clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    } else {
      // The circle radius comes from the width only, so bounds of 100 by 80 give a radius of 50
      // centred in the middle.
      clipPath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, Path.Direction.CW);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Drawing into a separate layer limits the CLEAR pass to this view's own pixels instead of
    // what lies beneath it.
    int layer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
    super.onDraw(canvas);
    canvas.drawPath(clipPath, clearPaint);
    canvas.restoreToCount(layer);
  }

}
