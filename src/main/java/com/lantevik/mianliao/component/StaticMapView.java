/*
 * Shows a Baidu static map image centred on a position and sized to this view. The image loads
 * right away in setPosition if the view already has a size. Otherwise it loads from onLayout once
 * a size change is laid out after a position has been set.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.lantevik.mianliao.R;

import java.util.Locale;

public class StaticMapView extends FrameLayout {
    /**
     * Longitude fills the first slot and latitude the second, each printed by %f with six
     * decimals. The US locale keeps the decimal separator a dot.
     */
    private static final String MAP_URL_FORMAT = "http://api.map.baidu.com/staticimage?" +
            "center=%1$f,%2$f&width=%3$d&height=%4$d&zoom=16";

    private LatLng position;

    public StaticMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comp_static_map, this, true);
    }

    public void setPosition(LatLng position) {
        // Setting a position also makes the view visible, even if it was hidden before.
        setVisibility(View.VISIBLE);
        this.position = position;
        if (getWidth() > 0 && getHeight() > 0) {
            loadMap(getWidth(), getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The map reloads only when the bounds change, so repeated layouts at the same size do not
        // fetch the image again.
        if (changed && position != null) {
            loadMap(right - left, bottom - top);
        }
    }

    /**
     * A placeholder of 0 means no placeholder image is set before the map arrives.
     */
    private void loadMap(int width, int height) {
        ((ProImageView) findViewById(R.id.piv_map))
                .loadImage(String.format(Locale.US, MAP_URL_FORMAT, position.longitude, position.latitude, width, height), 0);
    }
}
