/*
 * Stand-in for the Baidu LBS location SDK (com.baidu.location), which no package registry serves.
 * Only what the app calls. The options a LocationClient reads when it starts: the mode picks the
 * Android providers (Hight_Accuracy: gps and network; Battery_Saving: network only), the scan span
 * is the interval of the updates in ms (below 1000: no updates, only requestLocation answers), and
 * the coordinate type is kept but not applied (coordinates stay WGS84).
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
