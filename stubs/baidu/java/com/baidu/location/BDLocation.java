/*
 * Stand-in for the Baidu LBS location SDK (com.baidu.location), which no package registry serves.
 * Only what the app calls. A BDLocation is one result of a LocationClient, made from an
 * android.location.Location:
 * - getLocType(): 61 (GPS fix) for the "gps" provider, 161 (network fix) for any other provider,
 *   62 (no fix could be had: no provider enabled, no location known, or no location permission),
 *   in which case latitude, longitude and radius are 0 and the time is the time of the attempt;
 * - getLatitude()/getLongitude(): degrees as Android gives them (WGS84; the coordinate type set on
 *   the option is not applied);
 * - getRadius(): the accuracy in metres;
 * - getTime(): the fix time as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    static final int TYPE_GPS = 61;
    static final int TYPE_FAILED = 62;
    static final int TYPE_NETWORK = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;
    private final int locType;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.hasAccuracy() ? location.getAccuracy() : 0f;
        time = format(location.getTime());
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
    }

    /**
     * A failed attempt (type 62) at the given time.
     */
    BDLocation(long failedAt) {
        latitude = 0;
        longitude = 0;
        radius = 0f;
        time = format(failedAt);
        locType = TYPE_FAILED;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }
}
