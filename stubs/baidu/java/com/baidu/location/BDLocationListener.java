/*
 * Stand-in for the Baidu LBS location SDK (com.baidu.location), which no package registry serves.
 * Only what the app calls. BDLocationListener receives the fixes of a LocationClient, always on the
 * main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
