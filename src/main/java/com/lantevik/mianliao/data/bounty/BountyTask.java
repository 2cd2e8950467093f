/*
 * Parses a bounty task from server JSON, carries it between screens as a Parcelable, and gives the
 * UI its status text and pictures. fromJson fills each field, turns the "lng,lat" location into
 * LatLng's latitude-first order, and keeps only pictures with a non-empty url. The parcel
 * constructor and writeToParcel must keep one field order, with the optional location written as a
 * presence flag before its two doubles. The images list is created with the object, so a task
 * without pictures has an empty list rather than null.
 */
package com.lantevik.mianliao.data.bounty;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Image;
import com.lantevik.mianliao.forum.ImageUrlList;
import com.lantevik.mianliao.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A bounty task: what is asked, the reward, the deadline and how many people may take it. Times
 * are in seconds; the location is sent as "lng,lat" and the distance (metres from the user) comes
 * only with lists sorted by distance.
 */
public class BountyTask implements Parcelable {
    public static final Creator<BountyTask> CREATOR = new BountyTaskParcelCreator();
    public static final JsonUtils.JsonObjectMapper<BountyTask> JSON_PARSER = new BountyTaskJsonFactory();

    public static final int STATUS_ONGOING = 0;
    public static final int STATUS_CLAIMED = 1;
    public static final int STATUS_EXPIRED = 2;

    public long id;
    public String desc;
    public String reward;
    public String contact;
    public String place;
    public LatLng location;
    public long deadline;
    public int quota;
    /** How many have taken the task. */
    public int taken;
    public int status;
    public long createTime;
    public int distance;
    public Credits credits;
    public ArrayList<Image> images = new ArrayList<Image>();

    public BountyTask() {
    }

    /**
     * Null for a null object or one without an id.
     */
    public static BountyTask fromJson(JSONObject json) {
        // optLong gives 0 for a missing or non-numeric id, so such an object yields null rather
        // than a task.
        if (json == null || json.optLong("id") == 0) {
            return null;
        }
        BountyTask task = new BountyTask();
        task.id = json.optLong("id");
        task.desc = json.optString("desc");
        task.reward = json.optString("reward");
        task.contact = json.optString("contact");
        task.place = json.optString("place");
        // Example: "120.5,30.25" splits into ["120.5", "30.25"]; index 1 is the latitude, giving
        // LatLng(30.25, 120.5). A missing key gives "", which splits into one part, so location
        // stays null.
        String[] lngLat = json.optString("location").split(",");
        if (lngLat.length == 2) {
            try {
                task.location = new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
            } catch (NumberFormatException e) {
                // A part that isn't a number leaves the task without a location instead of failing
                // the whole parse.
                task.location = null;
            }
        }
        task.deadline = json.optLong("deadline");
        // A task that sends no quota counts as open to one taker.
        task.quota = json.optInt("quota", 1);
        task.taken = json.optInt("taken");
        task.status = json.optInt("status");
        task.createTime = json.optLong("create_time");
        task.distance = json.optInt("distance");
        task.credits = Credits.fromJson(json.optJSONObject("credits"));
        JSONArray images = json.optJSONArray("images");
        // A missing images array skips the loop. Pictures without a url are dropped, so the
        // indexes of getImageUrl and getImageList count only the kept ones.
        for (int i = 0; images != null && i < images.length(); i++) {
            Image image = Image.fromJson(images.optJSONObject(i));
            if (image != null && !TextUtils.isEmpty(image.url)) {
                task.images.add(image);
            }
        }
        return task;
    }

    public int getStatusResId() {
        // Any status other than claimed or expired, including unknown values, shows as ongoing.
        switch (status) {
            case STATUS_CLAIMED:
                return R.string.bty_state_claimed;
            case STATUS_EXPIRED:
                return R.string.bty_state_expired;
            default:
                return R.string.bty_state_ongoing;
        }
    }

    public int getImageCount() {
        return images.size();
    }

    public String getImageUrl(int index) {
        // index must lie in 0 to getImageCount() - 1, or the list throws
        // IndexOutOfBoundsException.
        return images.get(index).url;
    }

    /**
     * The task's pictures for the image viewer, opened at index.
     */
    public ImageUrlList getImageList(int index) {
        return new ImageUrlList(index, images);
    }

    BountyTask(Parcel in) {
        id = in.readLong();
        desc = in.readString();
        reward = in.readString();
        contact = in.readString();
        place = in.readString();
        // Flag 1 means two doubles follow. Reading them without checking the flag would shift
        // every later field.
        if (in.readInt() == 1) {
            location = new LatLng(in.readDouble(), in.readDouble());
        }
        deadline = in.readLong();
        quota = in.readInt();
        taken = in.readInt();
        status = in.readInt();
        createTime = in.readLong();
        distance = in.readInt();
        credits = in.readParcelable(Credits.class.getClassLoader());
        // Fills the list created at declaration, in the order writeTypedList wrote it.
        in.readTypedList(images, Image.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as BountyTask(Parcel); a location is a flag followed by latitude, longitude.
        dest.writeLong(id);
        dest.writeString(desc);
        dest.writeString(reward);
        dest.writeString(contact);
        dest.writeString(place);
        dest.writeInt(location == null ? 0 : 1);
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
        dest.writeLong(deadline);
        dest.writeInt(quota);
        dest.writeInt(taken);
        dest.writeInt(status);
        dest.writeLong(createTime);
        dest.writeInt(distance);
        dest.writeParcelable(credits, flags);
        dest.writeTypedList(images);
    }
}
