/*
 * Lets Android's Parcelable machinery rebuild BountyTask objects and allocate typed arrays of
 * them. The Creator callbacks forward to public helpers that call BountyTask's Parcel constructor
 * or create an empty array.
 */
package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * For Parcelable
 * 
 */
final class BountyTaskParcelCreator implements Parcelable.Creator<BountyTask> {
    @Override
    public BountyTask createFromParcel(Parcel in) {
        return createTask(in);
    }

    @Override
    public BountyTask[] newArray(int size) {
        return newTaskArray(size);
    }

    public BountyTask createTask(Parcel in) {
        return new BountyTask(in);
    }

    public BountyTask[] newTaskArray(int size) {
        return new BountyTask[size];
    }
}
