/*
 * Lets Android's Parcelable machinery rebuild Credits objects and allocate typed arrays of them.
 * The Creator callbacks forward to public helpers that call Credits' Parcel constructor or create
 * an empty array.
 */
package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * For Parcelable.
 * 
 */
final class CreditsParcelCreator implements Parcelable.Creator<Credits> {
    @Override
    public Credits createFromParcel(Parcel in) {
        return createCredits(in);
    }

    @Override
    public Credits[] newArray(int size) {
        return newCreditsArray(size);
    }

    public Credits createCredits(Parcel in) {
        return new Credits(in);
    }

    public Credits[] newCreditsArray(int size) {
        return new Credits[size];
    }
}
