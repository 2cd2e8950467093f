/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves. Only what
 * the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /** Moves the map so that the point is in the middle, at the same zoom. */
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target);
    }
}
