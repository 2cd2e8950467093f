package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Carries a map point in an Intent extra: the map SDK's LatLng is not Parcelable.
 */
public class LatLngWrapper implements Parcelable {
    public static final Creator<LatLngWrapper> CREATOR = new LatLngWrapperCreator();

    public LatLng latLng;

    public LatLngWrapper(LatLng latLng) {
        this.latLng = latLng;
    }

    LatLngWrapper(Parcel in) {
        // Read in the order writeToParcel writes: latitude, then longitude.
        latLng = new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latLng.latitude);
        dest.writeDouble(latLng.longitude);
    }
}
