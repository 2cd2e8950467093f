/*
 * Parcelable creator for NewsSource: createFromParcel passes through createNewsSource to the
 * NewsSource(Parcel) constructor, and newArray returns an empty NewsSource array of the requested
 * size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsSourceCreator implements Parcelable.Creator<NewsSource> {


    @Override
    public NewsSource createFromParcel(Parcel parcel) {
        return createNewsSource(parcel);
    }

    public NewsSource createNewsSource(Parcel source) {
        return new NewsSource(source);
    }

    @Override
    public NewsSource[] newArray(int size) {
        return createNewsSourceArray(size);
    }

    public NewsSource[] createNewsSourceArray(int size) {
        return new NewsSource[size];
    }

}
