/*
 * Parcelable creator for Resume: createFromParcel passes through createResume to the
 * Resume(Parcel) constructor, and newArray returns an empty Resume array of the requested size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ResumeCreator implements Parcelable.Creator<Resume> {


    @Override
    public Resume createFromParcel(Parcel parcel) {
        return createResume(parcel);
    }

    public Resume createResume(Parcel source) {
        return new Resume(source);
    }

    @Override
    public Resume[] newArray(int size) {
        return createResumeArray(size);
    }

    public Resume[] createResumeArray(int size) {
        return new Resume[size];
    }

}
