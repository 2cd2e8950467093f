/*
 * Question-and-answer record of the answer kind: it is built from JSON by the shared QaRecord
 * filler, and the base class alone writes and reads its Parcel form.
 */
package com.lantevik.mianliao.qa;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Answer extends QaRecord {

	public static final String RECORD_TYPE = "Answer";
	public static final Parcelable.Creator<Answer> CREATOR = new AnswerCreator();

	/**
	 * Gives null for a null object rather than an empty record.
	 */
	public static Answer fromJson(JSONObject json) {
		Answer result = null;
		if (json != null) {
			result = new Answer();
			QaRecord.fillFromJson(result, json);
		}
		return result;
	}

	public Answer() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	Answer(Parcel in) {
		super(in);
	}
}
