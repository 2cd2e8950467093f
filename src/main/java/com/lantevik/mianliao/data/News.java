package com.lantevik.mianliao.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.image.ImageUrls;

import org.json.JSONObject;

/**
 * One news item as the news API sends it. A ticket item (type 1) carries its Ticket in extra.
 * Parcelable: the write order in writeToParcel and the read order in News(Parcel) must stay
 * identical. Equality rests on id alone.
 */
public class News implements Parcelable {

    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_TICKET = 1;

    public static final JsonUtils.JsonObjectMapper<News> PARSER = new NewsParser();

    public int id;
    /** TYPE_ARTICLE or TYPE_TICKET; NewsAdapter uses it as the row's view type. */
    public int type;
    public String title;
    public String sourceName;
    public int sourceId;
    /** The list thumbnail. */
    public String thumbUrl;
    /** The full-size picture that the list thumbnail opens, or "". */
    public String linkUrl;
    public int likeCount;
    public boolean liked;
    public int commentCount;
    /** The cover picture of the details screen, or "". */
    public String image;
    /** The page of the news body, relative to the server address. */
    public String path;
    /** Epoch seconds. */
    public int publishTime;
    /** The caption shown on a banner. */
    public String info;
    /** The Ticket of a ticket item, else null. */
    public Object extra;

    /** The comment being written; not parcelled. */
    public String draftComment;
    /** The comment that the last delete request removed; not parcelled. */
    public NewsComment deletedComment;

    public News() {
    }

    public News(News other) {
        id = other.id;
        type = other.type;
        title = other.title;
        sourceName = other.sourceName;
        sourceId = other.sourceId;
        thumbUrl = other.thumbUrl;
        linkUrl = other.linkUrl;
        likeCount = other.likeCount;
        liked = other.liked;
        commentCount = other.commentCount;
        image = other.image;
        path = other.path;
        publishTime = other.publishTime;
        info = other.info;
        extra = other.extra instanceof Ticket ? new Ticket((Ticket) other.extra) : null;
    }

    /**
     * Null for a null object or one without an id.
     */
    public static News fromJson(JSONObject json) {
        if (json == null || json.optInt("id") <= 0) {
            return null;
        }
        News news = new News();
        news.id = json.optInt("id");
        news.type = json.optInt("type") == TYPE_TICKET ? TYPE_TICKET : TYPE_ARTICLE;
        news.title = json.optString("title");
        news.sourceName = json.optString("source_name");
        news.sourceId = json.optInt("source_id");
        news.thumbUrl = ImageUrls.resolve(json.optString("thumb"));
        news.linkUrl = ImageUrls.resolve(json.optString("link"));
        news.likeCount = json.optInt("like_count");
        news.liked = json.optBoolean("liked");
        news.commentCount = json.optInt("comment_count");
        news.image = json.optString("image");
        news.path = json.optString("path");
        news.publishTime = json.optInt("publish_time");
        news.info = json.optString("info");
        if (news.type == TYPE_TICKET) {
            news.extra = Ticket.fromJson(json.optJSONObject("ticket"));
        }
        return news;
    }

    /**
     * The icon before the title: the ticket mark for ticket items, none (0) for articles.
     */
    public int getTypeIconRes() {
        return type == TYPE_TICKET ? R.drawable.ic_news_ticket : 0;
    }

    public int getTypeIcon() {
        return getTypeIconRes();
    }

    /**
     * The full address of the cover picture.
     */
    public String getImageUrl() {
        return ImageUrls.resolve(image);
    }

    public boolean isTicket() {
        return type == TYPE_TICKET && extra instanceof Ticket;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof News && ((News) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(type);
        out.writeString(title);
        out.writeString(sourceName);
        out.writeInt(sourceId);
        out.writeString(thumbUrl);
        out.writeString(linkUrl);
        out.writeInt(likeCount);
        out.writeInt(liked ? 1 : 0);
        out.writeInt(commentCount);
        out.writeString(image);
        out.writeString(path);
        out.writeInt(publishTime);
        out.writeString(info);
        out.writeParcelable(extra instanceof Ticket ? (Ticket) extra : null, flags);
    }

    News(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        sourceName = in.readString();
        sourceId = in.readInt();
        thumbUrl = in.readString();
        linkUrl = in.readString();
        likeCount = in.readInt();
        liked = in.readInt() != 0;
        commentCount = in.readInt();
        image = in.readString();
        path = in.readString();
        publishTime = in.readInt();
        info = in.readString();
        extra = in.readParcelable(Ticket.class.getClassLoader());
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * The ticket block of a ticket item: the tip above it and, once one is issued, the user's
     * ticket code. Until then the action button shows actionText and is enabled by actionEnabled.
     */
    public static class Ticket implements Parcelable {

        /** Tickets can be requested. */
        public static final int STATUS_OPEN = 0;
        /** Every ticket is taken. */
        public static final int STATUS_SOLD_OUT = 1;
        /** The event no longer hands out tickets. */
        public static final int STATUS_CLOSED = 2;

        public String tip;
        public String code;
        public boolean actionEnabled;
        public int actionText;

        public Ticket() {
        }

        Ticket(Ticket other) {
            tip = other.tip;
            code = other.code;
            actionEnabled = other.actionEnabled;
            actionText = other.actionText;
        }

        /**
         * From {"tip", "code" ("" until issued), "status"}; a null object gives an open ticket
         * with no tip.
         */
        public static Ticket fromJson(JSONObject json) {
            Ticket ticket = new Ticket();
            ticket.tip = json == null ? "" : json.optString("tip");
            ticket.code = json == null ? "" : json.optString("code");
            int status = json == null ? STATUS_OPEN : json.optInt("status");
            ticket.actionEnabled = status == STATUS_OPEN && TextUtils.isEmpty(ticket.code);
            ticket.actionText = status == STATUS_SOLD_OUT ? R.string.news_ticket_sold_out
                    : status == STATUS_CLOSED ? R.string.news_ticket_closed : R.string.news_ticket_get;
            return ticket;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(tip);
            out.writeString(code);
            out.writeInt(actionEnabled ? 1 : 0);
            out.writeInt(actionText);
        }

        public Ticket(Parcel in) {
            tip = in.readString();
            code = in.readString();
            actionEnabled = in.readInt() != 0;
            actionText = in.readInt();
        }

        public static final Creator<Ticket> CREATOR = new TicketCreator();
    }
}
