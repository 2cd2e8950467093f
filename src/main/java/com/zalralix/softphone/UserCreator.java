/*
 * Rebuilds User objects from a Parcel for the untyped Parcelable.Creator contract, with each
 * interface method forwarding to a typed helper that returns User or User[].
 */
package com.zalralix.softphone;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createUser(source);
	}
	public User createUser(Parcel source) {
		return new User(source);
	}
	@Override
	public Object[] newArray(int size) {
		return newUserArray(size);
	}
	public User[] newUserArray(int size) {
		return new User[size];
	}
}
