/*
 * Row of dots that shows how many pages exist and which one is current. The constructor reads
 * colours and dot size from attributes, and setNumPages creates the paints and sets the width to
 * one cell per page. setCurrentPage triggers a redraw, and onDraw outlines every dot and fills the
 * current one with the active colour.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lantevik.mianliao.ResourceIds;

public class PageIndicator extends View {
  private Paint inactivePaint;
  private Paint strokePaint;
  private Paint activePaint;

  /**
   * Each page takes a square cell of this size, with the dot radius a quarter of it and the centre
   * line at half, so 30 gives radius 7 and centre 15.
   */
  private int dotSize = 30;
  private int dotRadius = dotSize / 4;
  private int centerY = dotSize / 2;

  private int currentPage;
  private int numPages;

  /**
   * Defaults, replaced by attributes 0 and 1.
   */
  private int inactiveColor = 0xFFCCCCCC;
  private int activeColor = 0xFF999999;

  private static final int DEFAULT_COLOR = 0xFFCCCCCC;
  private static final int DEFAULT_ACTIVE_COLOR = 0xFF999999;

  public PageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PageIndicator);
    int attrCount = ta.getIndexCount();
    for (int i = 0; i < attrCount; i++) {
      int attr = ta.getIndex(i);
      switch (attr) {
        case 0:
          inactiveColor = ta.getColor(attr, DEFAULT_COLOR);
          break;
        case 1:
          activeColor = ta.getColor(attr, DEFAULT_ACTIVE_COLOR);
          break;
        case 2:
          // Radius and centre are recomputed so they stay in step with a custom size.
          dotSize = ta.getDimensionPixelSize(attr, dotSize);
          dotRadius = dotSize / 4;
          centerY = dotSize / 2;
          break;
      }
    }
    ta.recycle();
  }

  public void setNumPages(int num) {
    // The paints are created here once, and their colours are fixed at that moment from the values
    // read in the constructor.
    if (inactivePaint == null) {
      inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      inactivePaint.setColor(inactiveColor);
    }

    if (activePaint == null) {
      activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      activePaint.setColor(activeColor);
    }

    if (strokePaint == null) {
      strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      strokePaint.setColor(0xFF888888);
      strokePaint.setStyle(Paint.Style.STROKE);
    }

    // A new count changes the measured width, so a layout pass is requested rather than just a
    // redraw.
    if (numPages != num) {
      numPages = num;
      requestLayout();
    }
  }

  public void setCurrentPage(int index) {
    // Only the drawing changes, so invalidate is enough; an index outside 0 to numPages-1
    // highlights no dot.
    if (currentPage != index) {
      currentPage = index;
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the parent's specs: 3 pages at size 30 measure 90 by 30.
    setMeasuredDimension(numPages * dotSize, dotSize);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // numPages becomes non-zero only through setNumPages, which creates the paints first, so they
    // are never null past this check.
    if (numPages == 0) {
      return;
    }

    for (int i = 0; i < numPages; i++) {
      // Centres sit in the middle of each cell: 15, 45 and 75 for size 30.
      int cx = dotSize * i + (dotSize / 2);
      // The outline is drawn first, then the same circle is filled with the active or inactive
      // colour.
      canvas.drawCircle(cx, centerY, dotRadius, strokePaint);
      if (i == currentPage) {
        canvas.drawCircle(cx, centerY, dotRadius, activePaint);
      } else {
        canvas.drawCircle(cx, centerY, dotRadius, inactivePaint);
      }
    }
  }
}
