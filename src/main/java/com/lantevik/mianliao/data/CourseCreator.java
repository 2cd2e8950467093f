/*
 * Rebuilds Course objects from a Parcel through Course's Parcel constructor, with the untyped
 * Creator methods delegating to the typed fromParcel and newCourseArray helpers.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseCreator implements Parcelable.Creator {
    public Course fromParcel(Parcel in) {
        return new Course(in);
    }

    public Course[] newCourseArray(int len) {
        return new Course[len];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCourseArray(size);
    }
}
