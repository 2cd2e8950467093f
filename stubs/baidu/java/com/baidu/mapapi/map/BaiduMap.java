/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves. Only what
 * the app calls. The map shown by a MapView: it starts at the SDK's default point (39.915 N,
 * 116.404 E) at zoom 16 and moves when the app sets its status or the user drags the view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 16);

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.invalidate();
    }

    /** Degrees one pixel spans at the current zoom (the 256-pixel world tile doubled per level). */
    double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, status.zoom));
    }

    /** The user dragged the map by (dx, dy) pixels: the middle moves the other way. */
    void dragBy(float dx, float dy) {
        double step = degreesPerPixel();
        LatLng target = status.target;
        status = new MapStatus(new LatLng(target.latitude + dy * step, target.longitude - dx * step), status.zoom);
        view.invalidate();
    }
}
