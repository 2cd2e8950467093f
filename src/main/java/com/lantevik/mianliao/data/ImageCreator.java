/*
 * Parcelable creator for Image: createFromParcel passes through createImage to the Image(Parcel)
 * constructor, and newArray returns an empty Image array of the requested size.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator<Image> {


    @Override
    public Image createFromParcel(Parcel parcel) {
        return createImage(parcel);
    }

    public Image createImage(Parcel source) {
        return new Image(source);
    }

    @Override
    public Image[] newArray(int size) {
        return createImageArray(size);
    }

    public Image[] createImageArray(int size) {
        return new Image[size];
    }

}
