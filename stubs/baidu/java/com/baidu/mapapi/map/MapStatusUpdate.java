/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves. Only what
 * the app calls. A change of where a map looks, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target, status.zoom);
    }
}
