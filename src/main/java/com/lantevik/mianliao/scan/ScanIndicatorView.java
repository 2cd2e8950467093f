/*
 * Scan line that moves down the view at a steady speed and starts again at the top when it passes
 * the bottom. start shows the view and calls advance. advance moves the line, invalidates the area
 * it touched and posts an IndicatorTick that calls advance again 30 ms later. Once stop hides the
 * view, advance no longer reposts, and the loop ends.
 */
package com.lantevik.mianliao.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ScanIndicatorView extends View
{
  private static final int FRAME_DELAY_MS = 30;
  private static Paint linePaint = new Paint();
  private RectF dirtyRect;
  private float lineHeight = 4.0F;
  private RectF lineRect;
  private float speed = 70.0F;
  private long startTime;

  static
  {
    linePaint.setColor(-13053015);
  }

  public ScanIndicatorView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.lineRect = new RectF();
    this.dirtyRect = new RectF();
    // Speed and line height are given in dp and scaled by density; at density 2 the line moves 140
    // px per second and is 8 px tall.
    float f = context.getResources().getDisplayMetrics().density;
    this.speed = (70.0F * f);
    this.lineHeight = (f * this.lineHeight);
    setVisibility(GONE);
  }

  final void advance()
  {
    if (getVisibility() == 0)
    {
      // Position comes from elapsed time, not from the number of ticks; at 140 px/s, 500 ms after
      // start the line spans 70 to 78.
      long l = System.currentTimeMillis() - this.startTime;
      this.dirtyRect.set(this.lineRect);
      this.lineRect.top = (l * this.speed / 1000.0F);
      this.lineRect.bottom = (this.lineHeight + this.lineRect.top);
      if (this.lineRect.bottom > getHeight())
      {
        this.startTime = System.currentTimeMillis();
        this.lineRect.top = 0.0F;
        this.lineRect.bottom = (this.lineHeight + this.lineRect.top);
        this.dirtyRect.union(this.lineRect);
      }
      // The redraw area is the previous line, plus the top position when the line wrapped, padded
      // by half a line height above and below.
      invalidate((int)this.dirtyRect.left, (int)(this.dirtyRect.top - this.lineHeight / 2.0F), (int)this.dirtyRect.right, (int)(this.dirtyRect.bottom + this.lineHeight / 2.0F));
      postDelayed(new IndicatorTick(this), 30L);
    }
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.lineRect != null)
      canvas.drawRect(this.lineRect, linePaint);
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (changed)
      this.lineRect.set(0.0F, 0.0F, getWidth(), this.lineHeight);
  }

  /**
   * The visibility guard stops a second call from starting a second tick loop.
   */
  public void start()
  {
    if (getVisibility() != 0)
    {
      setVisibility(VISIBLE);
      this.startTime = System.currentTimeMillis();
      advance();
    }
  }

  public void stop()
  {
    setVisibility(INVISIBLE);
  }
}
