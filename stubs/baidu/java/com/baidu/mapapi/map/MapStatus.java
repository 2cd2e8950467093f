/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves. Only what
 * the app calls. Where a map looks: target is the point at the middle of the view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
