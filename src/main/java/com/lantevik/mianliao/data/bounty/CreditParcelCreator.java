/*
 * Lets Android's Parcelable machinery rebuild Credit objects and allocate typed arrays of them.
 * The Creator callbacks forward to public helpers that call Credit's Parcel constructor or create
 * an empty array.
 */
package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * For Parcelable.
 * 
 */
final class CreditParcelCreator implements Parcelable.Creator<Credit> {
    @Override
    public Credit createFromParcel(Parcel in) {
        return createCredit(in);
    }

    @Override
    public Credit[] newArray(int size) {
        return newCreditArray(size);
    }

    public Credit createCredit(Parcel in) {
        return new Credit(in);
    }

    public Credit[] newCreditArray(int size) {
        return new Credit[size];
    }
}
