package com.lantevik.mianliao.qa;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONObject;

/**
 * What questions and answers share: id, text, an optional picture (the server's name for it and
 * its full address), the time in seconds and the author.
 */
public abstract class QaRecord implements Parcelable {

	public int id;
	public String desc;
	/** The server's name of the picture, "" or null for none. */
	public String image;
	/** Full address of the picture, resolved from image. */
	public String imageUrl;
	/** Seconds since the epoch. */
	public long time;
	public UserInfo userInfo;

	public QaRecord() {
	}

	QaRecord(Parcel in) {
		id = in.readInt();
		desc = in.readString();
		image = in.readString();
		imageUrl = in.readString();
		time = in.readLong();
		userInfo = in.readParcelable(UserInfo.class.getClassLoader());
	}

	/**
	 * Reads the shared fields: id, desc, image (imageUrl is resolved from it), time and the
	 * author in "user".
	 */
	static void fillFromJson(QaRecord record, JSONObject json) {
		record.id = json.optInt("id");
		record.desc = json.optString("desc");
		record.image = json.optString("image");
		record.imageUrl = ImageUrls.resolve(record.image);
		record.time = json.optLong("time");
		record.userInfo = UserInfo.fromJson(json.optJSONObject("user"));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(desc);
		dest.writeString(image);
		dest.writeString(imageUrl);
		dest.writeLong(time);
		dest.writeParcelable(userInfo, flags);
	}
}
