package com.lantevik.mianliao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lantevik.mianliao.data.LatLngWrapper;
import com.lantevik.mianliao.net.LocationTracker;

/**
 * A map with a mark in its middle. Picking (the default; extra "pick_location" false only shows
 * the place): the user drags the map under the mark and confirms, and the result (RESULT_OK)
 * carries the marked point as extra "location". The map starts at extra "location" if given,
 * else at the user's position once it is known.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener,
        LocationTracker.LocationCallback {

    private BaiduMap map;
    private LocationTracker locationTracker;
    /** The map has been put on a point (the extra's or the user's), so later fixes leave it. */
    private boolean centered;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleRes(R.string.map, null);
        map = ((MapView) findViewById(R.id.mv_map)).getMap();

        LatLngWrapper start = getIntent().getParcelableExtra("location");
        if (start != null && start.latLng != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(start.latLng));
            centered = true;
        }
        if (getIntent().getBooleanExtra("pick_location", true)) {
            getTitleBar().showRightButton(android.R.string.ok, this);
            if (!centered) {
                locationTracker = LocationTracker.getInstance(this);
                locationTracker.addCallback(this);
                locationTracker.startLocating(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (locationTracker != null) {
            locationTracker.removeCallback(this);
            locationTracker.stopLocating(true);
        }
        super.onDestroy();
    }

    @Override
    public void onLocation(BDLocation location) {
        if (location != null && !centered) {
            centered = true;
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra("location",
                new LatLngWrapper(map.getMapStatus().target)));
        finish();
    }
}
