/*
 * Parcelable creator for NewsComment: createFromParcel passes through createNewsComment to the
 * NewsComment(Parcel) constructor, and newArray returns an empty NewsComment array of the
 * requested size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsCommentCreator implements Parcelable.Creator<NewsComment> {


    @Override
    public NewsComment createFromParcel(Parcel parcel) {
        return createNewsComment(parcel);
    }

    public NewsComment createNewsComment(Parcel source) {
        return new NewsComment(source);
    }

    @Override
    public NewsComment[] newArray(int size) {
        return createNewsCommentArray(size);
    }

    public NewsComment[] createNewsCommentArray(int size) {
        return new NewsComment[size];
    }

}
