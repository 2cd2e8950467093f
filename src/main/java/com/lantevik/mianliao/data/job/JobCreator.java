/*
 * Parcelable creator that rebuilds Job objects from a Parcel and allocates typed Job arrays.
 */
package com.lantevik.mianliao.data.job;

import android.os.Parcel;
import android.os.Parcelable;

final class JobCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createJob(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newJobArray(size);
    }

    public Job createJob(Parcel source) {
        return new Job(source);
    }

    public Job[] newJobArray(int size) {
        // Returns an array of the requested size whose slots are all null.
        return new Job[size];
    }
}
