/*
 * Parcelable creator for Answer: createFromParcel hands the parcel to Answer's Parcel constructor.
 */
package com.lantevik.mianliao.qa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an Answer from a Parcel.
 */
class AnswerCreator implements Parcelable.Creator<Answer> {

	@Override
	public Answer createFromParcel(Parcel in) {
		return new Answer(in);
	}

	@Override
	public Answer[] newArray(int size) {
		return new Answer[size];
	}
}
