/*
 * Parcelable creator for LatLngWrapper: createFromParcel passes through createLatLngWrapper to the
 * LatLngWrapper(Parcel) constructor, and newArray returns an array of nulls of the requested size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LatLngWrapperCreator implements Parcelable.Creator<LatLngWrapper> {


    @Override
    public LatLngWrapper createFromParcel(Parcel parcel) {
        return createLatLngWrapper(parcel);
    }

    public LatLngWrapper createLatLngWrapper(Parcel source) {
        return new LatLngWrapper(source);
    }

    @Override
    public LatLngWrapper[] newArray(int size) {
        return createLatLngWrapperArray(size);
    }

    public LatLngWrapper[] createLatLngWrapperArray(int size) {
        return new LatLngWrapper[size];
    }

}
