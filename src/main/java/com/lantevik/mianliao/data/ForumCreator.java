/*
 * Parcelable creator for Forum: createFromParcel passes through createForum to the Forum(Parcel)
 * constructor, and newArray returns an empty Forum array of the requested size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ForumCreator implements Parcelable.Creator<Forum> {


    @Override
    public Forum createFromParcel(Parcel parcel) {
        return createForum(parcel);
    }

    public Forum createForum(Parcel source) {
        return new Forum(source);
    }

    @Override
    public Forum[] newArray(int size) {
        return createForumArray(size);
    }

    public Forum[] createForumArray(int size) {
        return new Forum[size];
    }

}
