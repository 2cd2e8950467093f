/*
 * Draws a circular avatar. The inherited image is drawn into an offscreen layer, the bottom third
 * can be darkened, a white ring as wide as the left padding is painted on, and everything outside
 * the circle is then erased. onLayout rebuilds the three paths from the view size and onDraw only
 * replays them, so the shapes follow the most recent layout. The three paints are static and
 * shared by every instance.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

public class ProAvatarView extends ProImageView {
    private static final int COVER_COLOR = 0x77000000;
    private RectF bounds = new RectF();
    private boolean coverVisible = false;

    private Path circlePath;
    private static Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
    private Path ringPath;
    private static Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        ringPaint.setColor(Color.WHITE);
        ringPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    private Path coverPath;
    private static Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        coverPaint.setColor(COVER_COLOR);
    }

    public ProAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        circlePath = new Path();
        // With inverse winding, filling this path covers everything outside the circle, which is
        // the area the CLEAR paint erases.
        circlePath.setFillType(Path.FillType.INVERSE_WINDING);
        ringPath = new Path();
        // With even-odd fill, the two concentric circles added in onLayout fill only the band
        // between them, which forms the ring.
        ringPath.setFillType(Path.FillType.EVEN_ODD);
        coverPath = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, getWidth(), getHeight());

        // The left padding is reused as the ring width. For example, a 100-pixel-wide view with 4
        // pixels of padding gets an outer radius of 50 and an inner radius of 46.
        int radius = getPaddingLeft();
        circlePath.reset();
        // The radius is always half the width, so in a non-square view the circle is sized by the
        // width alone.
        circlePath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, Path.Direction.CW);
        if (radius > 0) {
            ringPath.reset();
            ringPath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, Path.Direction.CW);
            ringPath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2 - radius, Path.Direction.CW);
        }
        coverPath.reset();
        // The cover spans the lower third. For example, a height of 90 gives a band from y=60 to
        // y=90.
        coverPath.addRect(bounds.left, bounds.bottom * 2.0f / 3.0f, bounds.right, bounds.bottom, Path.Direction.CW);
    }

    public void setCoverVisibility(boolean visible) {
        if (coverVisible != visible) {
            coverVisible = visible;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer makes the CLEAR paint erase pixels only inside this view's drawing,
        // not whatever lies underneath. restoreToCount then composites the result back.
        int save = canvas.saveLayer(bounds, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
        if (coverVisible) {
            canvas.drawPath(coverPath, coverPaint);
        }
        canvas.drawPath(ringPath, ringPaint);
        // Erasing last trims the image, the cover and anything else drawn in the layer to the
        // circle. The ring's outer edge sits exactly on the circle, so the ring survives.
        canvas.drawPath(circlePath, clearPaint);
        canvas.restoreToCount(save);
    }
}
