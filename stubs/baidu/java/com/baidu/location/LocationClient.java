/*
 * Stand-in for the Baidu LBS location SDK (com.baidu.location), which no package registry serves.
 * Only what the app calls. A LocationClient hands on to android.location.LocationManager:
 * - start() asks the providers of the option's mode (Hight_Accuracy: "gps" and "network";
 *   Battery_Saving: "network") for updates every scan span ms; each update reaches the registered
 *   listeners as a BDLocation (type 61 from gps, 161 from network);
 * - requestLocation() answers soon after, on the main thread, with the newest last known location
 *   of those providers, or with a failed result (type 62) when there is none;
 * - stop() ends the updates and drops an answer still pending.
 * Providers that don't exist or that the app may not use (no location permission) are skipped.
 * Listeners are called on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final int MIN_SCAN_SPAN = 1000;

    private final LocationManager manager;
    private final LocationClientOption.LocationMode mode;
    private final int scanSpan;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private boolean started;

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                deliver(new BDLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable answerRequest = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver(lastKnownLocation());
            }
        }
    };

    public LocationClient(Context context, LocationClientOption option) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mode = option.mode;
        scanSpan = option.scanSpan;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (scanSpan < MIN_SCAN_SPAN || manager == null) {
            return;
        }
        for (String provider : providers()) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, scanSpan, 0f, updateListener,
                            Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // No location permission: this provider gives nothing.
            } catch (IllegalArgumentException e) {
                // No such provider on this device.
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacks(answerRequest);
        if (manager != null) {
            try {
                manager.removeUpdates(updateListener);
            } catch (SecurityException e) {
                // Nothing was registered.
            }
        }
    }

    /**
     * 0 when an answer will come, 1 when the client is not started (as the SDK returns).
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(answerRequest);
        return 0;
    }

    private String[] providers() {
        if (mode == LocationClientOption.LocationMode.Battery_Saving) {
            return new String[] { LocationManager.NETWORK_PROVIDER };
        }
        return new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
    }

    private BDLocation lastKnownLocation() {
        Location newest = null;
        for (String provider : providers()) {
            Location location = null;
            try {
                location = manager == null ? null : manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // No location permission.
            } catch (IllegalArgumentException e) {
                // No such provider on this device.
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest != null ? new BDLocation(newest) : new BDLocation(System.currentTimeMillis());
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
