package com.lantevik.mianliao.net;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Medal;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.forum.CfPost;

/**
 * Shares through the system's share chooser (ACTION_SEND, plain text). The chooser counts as
 * showing from shareMedal until its result comes back or dismiss closes it.
 */
public class ShareHelper {

    /** Request code of the chooser; fits the 16 bits a FragmentActivity allows. */
    private static final int REQUEST_SHARE = 0x5348;

    private static ShareHelper instance;

    /** The activity the chooser was started from, while it shows. */
    private Activity activity;

    private ShareHelper() {
    }

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Opens the chooser with the medal's name and description (and its picture's address).
     */
    public void shareMedal(Activity activity, Medal medal) {
        String text = activity.getString(R.string.mdl_share_text, medal.name,
                TextUtils.isEmpty(medal.description) ? "" : medal.description);
        if (!TextUtils.isEmpty(medal.image)) {
            text = text + "\n" + medal.image;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, medal.name);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(
                Intent.createChooser(send, activity.getString(R.string.mdl_share_title)), REQUEST_SHARE);
        this.activity = activity;
    }

    /**
     * Opens the chooser with the news title and the address of its page.
     */
    public void share(Activity activity, News news) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, news.title);
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.news_share_text, news.title,
                Logger.getBaseUrl() + news.path));
        activity.startActivityForResult(
                Intent.createChooser(send, activity.getString(R.string.news_share_title)), REQUEST_SHARE);
        this.activity = activity;
    }

    /**
     * Opens the chooser with a forum thread's title, forum and opening text.
     */
    public void share(Activity activity, CfPost post) {
        String text = activity.getString(R.string.fp_share_message, post.title,
                post.forumName == null ? "" : post.forumName, post.summary == null ? "" : post.summary);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, post.title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(
                Intent.createChooser(send, activity.getString(R.string.fp_share_elsewhere)), REQUEST_SHARE);
        this.activity = activity;
    }

    /**
     * Forgets the screen a chooser was opened from (on logout).
     */
    public void clearData() {
        activity = null;
    }

    public boolean isShowing() {
        return activity != null;
    }

    /**
     * Closes the chooser if it still shows.
     */
    public void dismiss() {
        if (activity != null) {
            activity.finishActivity(REQUEST_SHARE);
            activity = null;
        }
    }

    /**
     * To be passed every result of the activity that shares; the chooser's result ends its showing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE) {
            activity = null;
        }
    }
}
