/*
 * Holds one news source's profile, built from a JSON object by fromJson, from a News item's source
 * id and name by fromNews, or from a Parcel. Equality looks only at id, so two instances with the
 * same id but different names are equal. writeToParcel and the Parcel constructor must keep the
 * same field order. The hidden flag is carried by none of the parcel, JSON or copyFrom paths.
 */
package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONObject;

public class NewsSource implements Parcelable {
    private static final String TAG = "NewsSource";
    public static final String TAG_NAME = "NewsSource";

    /**
     * Values for type; of these, only TYPE_ONE is tested in this class, by isOfficial.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public static final String KEY_ID = "id";
    public static final String KEY_GUID = "guid";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_WEB = "web";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_FOLLOWED = "followed";
    public static final String KEY_FOLLOWER_COUNT = "follower_count";
    public static final String KEY_TYPE = "type";

    public int id;
    public String guid;
    public String name;
    public String description;
    public String phone;
    public String email;
    public String address;
    public String web;
    public String avatar;
    public boolean followed;
    public int followerCount;
    public int type;

    public boolean hidden;  // 不序列化

    public NewsSource() {
        
    }

    /**
     * Fills only id and name; a null item gives a source with id 0, null strings and false or 0
     * elsewhere.
     */
    public final static NewsSource fromNews(News item) {
        NewsSource src = new NewsSource();
        if(item != null) {
            src.id = item.sourceId;
            src.name = item.sourceName;
        }
        return src;
    }

    public static final NewsSource fromJson(JSONObject jsonObject) {

        // A missing or zero id means there is no source, so null is returned rather than a
        // half-filled object.
        if (jsonObject == null || jsonObject.optInt(KEY_ID) == 0) {
            return null;
        }

        NewsSource src = new NewsSource();
        src.id = jsonObject.optInt(KEY_ID);
        // optString falls back to an empty string for absent keys, so these fields are not null
        // after fromJson.
        src.guid = jsonObject.optString(KEY_GUID);
        src.name = jsonObject.optString(KEY_NAME);
        src.description = jsonObject.optString(KEY_DESCRIPTION);
        src.phone = jsonObject.optString(KEY_PHONE);
        src.email = jsonObject.optString(KEY_EMAIL);
        src.address = jsonObject.optString(KEY_ADDRESS);
        src.web = jsonObject.optString(KEY_WEB);
        // avatar stores the result of ImageUrls.resolve, not the raw JSON value.
        src.avatar = ImageUrls.resolve(jsonObject.optString(KEY_AVATAR));
        // optBoolean and optInt give false and 0 when the key is absent.
        src.followed = jsonObject.optBoolean(KEY_FOLLOWED);
        src.followerCount = jsonObject.optInt(KEY_FOLLOWER_COUNT);
        src.type = jsonObject.optInt(KEY_TYPE);

        return src;
    }

    @Override
    public boolean equals(Object o) {
        // Two sources are equal whenever their ids match, whatever their other fields hold.
        return o != null && o instanceof NewsSource && this.id == ((NewsSource)o).id;
    }
    
    public boolean isOfficial() {
        return this.type == TYPE_ONE;
    }

    @Override
    public int hashCode() {
        throw new UnsupportedOperationException();
    }

    /**
     * Copies every parcelled field, sharing the string references; hidden keeps its current value,
     * and a null source leaves this object unchanged.
     */
    public void copyFrom(NewsSource source) {
        if(source != null) {
            this.id = source.id;
            this.guid = source.guid;
            this.name = source.name;
            this.description = source.description;
            this.phone = source.phone;
            this.email = source.email;
            this.address = source.address;
            this.web = source.web;
            this.avatar = source.avatar;
            this.followed = source.followed;
            this.followerCount = source.followerCount;
            this.type = source.type;
        }
    }
    
    // //////////////////////////////
    // Parcelable 接口实现

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or reordering a
        // field means changing both in step.
        parcel.writeInt(this.id);
        parcel.writeString(this.guid);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.phone);
        parcel.writeString(this.email);
        parcel.writeString(this.address);
        parcel.writeString(this.web);
        parcel.writeString(this.avatar);
        // followed is written as an int, 1 for true and 0 for false, and read back as non-zero.
        parcel.writeInt(this.followed ? 1 : 0);
        parcel.writeInt(this.followerCount);
        parcel.writeInt(this.type);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; hidden is left false.
     */
    NewsSource(Parcel parcel) {
        this.id = parcel.readInt();
        this.guid = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.phone = parcel.readString();
        this.email = parcel.readString();
        this.address = parcel.readString();
        this.web = parcel.readString();
        this.avatar = parcel.readString();
        this.followed = parcel.readInt() != 0;
        this.followerCount = parcel.readInt();
        this.type = parcel.readInt();
    }

    public static final Creator<NewsSource> CREATOR = new NewsSourceCreator();
}
