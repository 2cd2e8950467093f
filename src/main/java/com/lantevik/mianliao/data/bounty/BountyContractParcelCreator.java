/*
 * Lets Android's Parcelable machinery rebuild BountyContract objects and allocate typed arrays of
 * them. Both Creator callbacks forward to the public helpers, which call BountyContract's Parcel
 * constructor or create an array of null slots.
 */
package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * For Parcelable
 * 
 */
final class BountyContractParcelCreator implements Parcelable.Creator<BountyContract> {
    @Override
    public BountyContract createFromParcel(Parcel in) {
        return createContract(in);
    }

    @Override
    public BountyContract[] newArray(int size) {
        return newContractArray(size);
    }

    public BountyContract createContract(Parcel in) {
        return new BountyContract(in);
    }

    public BountyContract[] newContractArray(int size) {
        return new BountyContract[size];
    }
}
