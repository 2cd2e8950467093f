package com.lantevik.mianliao.qa;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A question of the Q&A board: the shared record plus its answer and like counts, and whether the
 * user likes it.
 */
public class Question extends QaRecord {

	public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
		@Override
		public Question createFromParcel(Parcel in) {
			return new Question(in);
		}

		@Override
		public Question[] newArray(int size) {
			return new Question[size];
		}
	};

	public int answerCount;
	public int likeCount;
	public boolean liked;

	/**
	 * Returns null for null JSON.
	 */
	public static Question fromJson(JSONObject json) {
		Question result = null;
		if (json != null) {
			result = new Question();
			QaRecord.fillFromJson(result, json);
			result.answerCount = json.optInt("answer_count");
			result.likeCount = json.optInt("like_count");
			result.liked = json.optBoolean("liked");
		}
		return result;
	}

	public Question() {
	}

	Question(Parcel in) {
		super(in);
		answerCount = in.readInt();
		likeCount = in.readInt();
		liked = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(answerCount);
		dest.writeInt(likeCount);
		dest.writeInt(liked ? 1 : 0);
	}
}
