/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves. Only what
 * the app calls. A MapView is a plain map renderer: no tiles, a light ground with a grid that
 * follows the map, and a finger drag moves the map (its BaiduMap) by the distance dragged.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private static final int GRID = 64;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint gridPaint = new Paint();
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEDEAE2);
        gridPaint.setColor(0xFFD0CCC0);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                map.dragBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double step = map.degreesPerPixel();
        float offsetX = (float) (-(map.getMapStatus().target.longitude / step) % GRID);
        float offsetY = (float) ((map.getMapStatus().target.latitude / step) % GRID);
        for (float x = offsetX; x < getWidth(); x += GRID) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = offsetY; y < getHeight(); y += GRID) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }
}
