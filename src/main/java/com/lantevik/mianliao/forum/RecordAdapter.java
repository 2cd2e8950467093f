/*
 * Turns CourseForumActivity's records list into three kinds of row. It holds no data of its own:
 * counts, items and rows are read from activity.records at call time, so the activity must notify
 * the adapter after changing that list. getView picks the row kind and inflates its layout only
 * when no recycled row is given. It then runs the binders for that kind; bindHeader and bindLike
 * are shared by threads and replies, and bindStick stands alone.
 */
package com.lantevik.mianliao.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.net.Logger;

/**
 * Rows of CourseForumActivity's list: a thread (a stuck one as a one-line row), or one of the
 * user's replies with what it answers quoted. Every view the user can tap carries its record (or
 * the record's pictures) as tag and the activity as click listener.
 */
class RecordAdapter extends BaseAdapter {
    /**
     * The kinds are 0 to 2, the range getViewTypeCount declares. ListView hands a recycled row
     * back only to a position of the same kind, so a reused row already has that kind's layout.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_POST_STICK = 1;
    private static final int TYPE_REPLY = 2;

    final CourseForumActivity activity;

    RecordAdapter(CourseForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever records are added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any record that is not a CfReply is cast to CfPost, so the list may hold only those two
        // kinds.
        CfRecord record = activity.records.get(position);
        if (record instanceof CfReply) {
            return TYPE_REPLY;
        }
        return ((CfPost) record).stickLevel > 0 ? TYPE_POST_STICK : TYPE_POST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            int layout = type == TYPE_REPLY ? R.layout.list_item_cf_reply_with_quote
                    : type == TYPE_POST_STICK ? R.layout.list_item_cf_post_stick : R.layout.list_item_cf_post;
            // Inflated against the parent for its layout parameters but not attached, since the
            // ListView attaches it.
            convertView = activity.inflater.inflate(layout, parent, false);
        }
        CfRecord record = activity.records.get(position);
        switch (type) {
            // A stuck thread gets no header, body or like button, only its title and the unstick
            // control.
            case TYPE_POST_STICK:
                bindStick(convertView, (CfPost) record);
                break;
            case TYPE_REPLY:
                bindHeader(convertView, record);
                bindReply(convertView, (CfReply) record);
                bindLike(convertView, record);
                break;
            default:
                bindHeader(convertView, record);
                bindPost(convertView, (CfPost) record);
                bindLike(convertView, record);
                break;
        }
        return convertView;
    }

    /**
     * The activity's onClick tells taps apart by view id and reads what to act on from the tag.
     */
    private void listen(View view, Object tag) {
        view.setTag(tag);
        view.setOnClickListener(activity);
    }

    private void bindHeader(View row, CfRecord record) {
        ProImageView avatar = (ProImageView) row.findViewById(R.id.av_avatar);
        avatar.loadImage(record.user.avatar, record.user.getDefaultAvatar());
        listen(avatar, record);
        listen(row.findViewById(R.id.fl_user_name), record);
        NameView name = (NameView) row.findViewById(R.id.tv_user_name);
        name.setText(record.user.getDisplayName(activity));
        name.setMedal(record.user.primaryBadgeImage);
        // createdTime counts seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        Logger.setText(row, R.id.tv_extra_info, Logger.formatTime(record.createdTime * 1000L));
        listen(row.findViewById(R.id.top_right_item), record);
    }

    private void bindStick(View row, CfPost post) {
        listen(row.findViewById(R.id.ll_post_stick), post);
        Logger.setText(row, R.id.tv_title, post.title);
        View unstick = row.findViewById(R.id.fl_stick);
        // Only the forum's admin can unstick.
        unstick.setVisibility(activity.forum.isAdmin(activity) ? View.VISIBLE : View.GONE);
        listen(unstick, post);
    }

    private void bindPost(View row, CfPost post) {
        listen(row.findViewById(R.id.ll_post), post);
        TextView title = (TextView) row.findViewById(R.id.tv_title);
        title.setText(post.title);
        title.setCompoundDrawablesWithIntrinsicBounds(post.getTypeIcon(), 0, 0, 0);
        TextView desc = (TextView) row.findViewById(R.id.tv_desc);
        desc.setText(post.summary);
        // Visibility is set in both directions because a recycled row may still show another
        // thread's text. A null or empty summary hides the view.
        desc.setVisibility(post.summary == null || post.summary.length() == 0 ? View.GONE : View.VISIBLE);
        listen(desc, post);

        ProImageView image = (ProImageView) row.findViewById(R.id.piv_image);
        // Only the first picture is shown, and its tag is that picture's set rather than the post.
        if (post.getImageCount() > 0) {
            image.setVisibility(View.VISIBLE);
            image.loadImage(post.getImageUrl(0), R.drawable.bg_img_loading);
            listen(image, post.getImageSet(0));
        } else {
            // Hiding here clears the picture a recycled row may have shown for another thread.
            image.setVisibility(View.GONE);
        }

        ProgressButton comment = (ProgressButton) row.findViewById(R.id.pb_comment);
        // setLoading mirrors the post's replying flag, so a pending reply still shows as in
        // progress after a rebind. A reply count of 5 shows "5", while 0 shows the reply label.
        comment.setLoading(post.replying).setText(post.replyCount > 0
                ? String.valueOf(post.replyCount) : activity.getString(R.string.reply));
        listen(comment, post);
        listen(row.findViewById(R.id.pb_share), post);
    }

    private void bindReply(View row, CfReply reply) {
        TextView desc = (TextView) row.findViewById(R.id.tv_desc);
        desc.setText(reply.content);
        View quote = row.findViewById(R.id.ll_post);
        CharSequence quoted;
        // A reply to another reply quotes targetName and that reply's content; a reply to the
        // thread itself quotes the thread's title; with neither, the empty-quote text is shown.
        if (reply.targetReply != null) {
            quoted = activity.getString(R.string.cf_quote_reply_reply, reply.targetName, reply.targetReply.content);
        } else if (reply.post != null) {
            quoted = activity.getString(R.string.cf_quote_reply_post, reply.post.title);
        } else {
            quoted = activity.getString(R.string.cf_quote_empty);
        }
        Logger.setText(row, R.id.tv_quote, quoted);
        // The quote opens the thread; the reply's text does too.
        listen(quote, reply.post);
        // When reply.post is null, both tags are null.
        listen(desc, reply.post);
    }

    private void bindLike(View row, CfRecord record) {
        ProgressButton like = (ProgressButton) row.findViewById(R.id.pb_like);
        // liked picks both the color here and the icon below. A likeCount of 3 shows "3", while 0
        // shows the cf_up label.
        like.setLoading(record.liking)
                .setTextColor(record.liked ? activity.markedColor : activity.markColor)
                .setText(record.likeCount > 0 ? String.valueOf(record.likeCount) : activity.getString(R.string.cf_up));
        like.getTextView().setCompoundDrawablesWithIntrinsicBounds(
                record.liked ? R.drawable.ic_liked : R.drawable.ic_like, 0, 0, 0);
        listen(like, record);
    }
}
