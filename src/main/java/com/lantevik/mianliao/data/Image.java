package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONObject;

/**
 * A picture: on the server (id, image name, url) and/or on the device (the file picked and its
 * thumbnail).
 */
public class Image implements Parcelable {
    public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();

    public int id;
    public String image;
    public String url;
    public String filePath;
    public String thumbPath;

    public Image() {
    }

    /**
     * A picture picked on the device: the prepared file and its thumbnail.
     */
    public Image(String filePath, String thumbPath) {
        this.filePath = filePath;
        this.thumbPath = thumbPath;
    }

    Image(Parcel in) {
        id = in.readInt();
        image = in.readString();
        url = in.readString();
        filePath = in.readString();
        thumbPath = in.readString();
    }

    /**
     * Null for a null object.
     */
    public static Image fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Image image = new Image();
        image.id = json.optInt("id");
        image.image = json.optString("image");
        image.url = ImageUrls.resolve(image.image);
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(image);
        out.writeString(url);
        out.writeString(filePath);
        out.writeString(thumbPath);
    }
}
