/*
 * Overlay drawn over the camera preview. While it is active and has a rectangle, it darkens
 * everything outside the scan rectangle; otherwise it darkens the whole view. A frame drawable is
 * drawn around the rectangle once one is set. Scanner supplies the rectangle through setScanRect
 * and switches the state through setCoverActive.
 */
package com.lantevik.mianliao.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lantevik.mianliao.R;

public class ScanCoverView extends View
{
    private static final int FRAME_COLOR = -13053015;
    private static final int FRAME_MARGIN = 6;
    private static final int MASK_COLOR = -1728053248;
    /**
     * Both paints are static, so every instance shares them.
     */
    private static Paint framePaint;
    private static Paint maskPaint;
    private boolean active = true;
    private Drawable frameDrawable = getResources().getDrawable(R.drawable.bg_scan_frame);
    private Path path;
    private RectF scanRect;

    static
    {
        maskPaint = new Paint(1);
        framePaint = new Paint(1);
        maskPaint.setColor(MASK_COLOR);
        framePaint.setColor(FRAME_COLOR);
    }

    public ScanCoverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCoverActive(boolean active)
    {
        if (this.active != active)
        {
            this.active = active;
            invalidate();
        }
    }

    public void setScanRect(RectF rect)
    {
        this.scanRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        this.path = new Path();
        // Inverse winding fills whatever the added shapes do not enclose. The mask therefore
        // covers the view except the scan rectangle and two unit circles at the view's corners,
        // placed using the view size at the time of this call.
        this.path.setFillType(Path.FillType.INVERSE_WINDING);
        this.path.addRect(this.scanRect, Path.Direction.CW);
        this.path.addCircle(0.0F, 0.0F, 1.0F, Path.Direction.CW);
        this.path.addCircle(getWidth(), getHeight(), 1.0F, Path.Direction.CW);
        // The frame reaches 6 px past each edge, the same value as FRAME_MARGIN; a rectangle from
        // 240 to 840 gives frame edges at 234 and 846.
        this.frameDrawable.setBounds((int)this.scanRect.left - 6, (int)this.scanRect.top - 6, (int)this.scanRect.right + 6, (int)this.scanRect.bottom + 6);
        invalidate();
    }

    protected void onDraw(Canvas canvas)
    {
        if ((this.active) && (this.scanRect != null))
            canvas.drawPath(this.path, maskPaint);
        else
            canvas.drawColor(MASK_COLOR);
        if (this.scanRect != null)
            this.frameDrawable.draw(canvas);
    }
}
