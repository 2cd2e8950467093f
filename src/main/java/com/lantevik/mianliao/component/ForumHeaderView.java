package com.lantevik.mianliao.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.forum.CourseForumActivity;
import com.lantevik.mianliao.forum.EditForumActivity;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

/**
 * The head of a members-only forum's thread list: its icon, name, members and posts, and what the
 * user can do there: join, quit, or (its admin) edit it. Joining or quitting reloads the list,
 * which decides again whether the user may post; the changed forum goes back to the caller as
 * result 1 (joined, edited) or 2 (quit, no longer one of the user's forums). Joining a
 * members-only forum only asks its admin: the header then says so, and the list stays.
 */
public class ForumHeaderView extends LinearLayout implements View.OnClickListener {
    private static final int REQUEST_EDIT_FORUM = 0x4645;

    private TitleBar titleBar;
    private Activity activity;
    private Forum forum;
    private TextView actionButton;
    /** The result a join (1) or quit (2) waits to give once the reloaded forum is set; 0: none. */
    private int pendingResult;

    public ForumHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.forum_header, this, true);
        actionButton = (TextView) findViewById(R.id.btn_action);
        actionButton.setOnClickListener(this);
    }

    public ForumHeaderView setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        return this;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
        ((ProImageView) findViewById(R.id.av_forum_icon)).loadImage(forum.iconUrl, R.drawable.ic_avatar_forum);
        ((TextView) findViewById(R.id.tv_forum_title)).setText(forum.name);
        ((TextView) findViewById(R.id.tv_member_count)).setText(
                getContext().getString(R.string.forum_member_count, forum.memberCount));
        ((TextView) findViewById(R.id.tv_posts_count)).setText(
                getContext().getString(R.string.forum_thread_count, forum.threadCount));
        int action;
        if (forum.isAdmin(getContext())) {
            action = R.string.ef_act_manage;
        } else if (forum.isMember()) {
            action = R.string.ef_act_quit;
        } else if (forum.requested) {
            action = R.string.ef_act_requested;
        } else {
            action = R.string.ef_act_join;
        }
        actionButton.setText(action);
        if (pendingResult != 0) {
            finishWithResult(pendingResult);
            pendingResult = 0;
        }
    }

    /**
     * True when the result was the forum editor's, which this view then handled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_EDIT_FORUM) {
            return false;
        }
        Forum edited = data == null ? null : (Forum) data.getParcelableExtra("forum");
        if (resultCode == Activity.RESULT_OK && edited != null) {
            setForum(edited);
            finishWithResult(1);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (forum == null) {
            return;
        }
        if (forum.isAdmin(getContext())) {
            Intent intent = new Intent(getContext(), EditForumActivity.class).putExtra("forum", forum);
            activity.startActivityForResult(intent, REQUEST_EDIT_FORUM);
        } else if (forum.isMember()) {
            ConfirmDialogs.showConfirm(getContext(), R.string.ef_act_quit_confirm, new Runnable() {
                @Override
                public void run() {
                    new MembershipTask(ApiUrls.FORUM_QUIT).executeTask();
                }
            });
        } else {
            new MembershipTask(ApiUrls.FORUM_JOIN).executeTask();
        }
    }

    private void finishWithResult(int resultCode) {
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("forum", forum);
            activity.setResult(resultCode, data);
        }
    }

    private class MembershipTask extends RequestTask {
        MembershipTask(ApiUrls request) {
            super(ForumHeaderView.this.getContext(), request);
        }

        @Override
        protected String buildParams() {
            return "forum_id=" + forum.id;
        }

        @Override
        protected void onPreExecute() {
            actionButton.setEnabled(false);
            if (titleBar != null) {
                titleBar.showProgress();
            }
        }

        @Override
        protected void onResult(MsResponse r) {
            actionButton.setEnabled(true);
            if (titleBar != null) {
                titleBar.hideProgress();
            }
            boolean join = getRequest() == ApiUrls.FORUM_JOIN;
            Forum changed = MsResponse.isSuccess(r) ? Forum.fromJson(r.getResponseJson()) : null;
            if (changed == null) {
                Toast.makeText(getContext(), MsResponse.buildErrorMessage(getContext(),
                        join ? R.string.ef_act_join_failed : R.string.ef_act_quit_failed,
                        MsResponse.isSuccess(r) ? MsResponse.PARSE_FAILED : r.code), Toast.LENGTH_SHORT).show();
                return;
            }
            if (join && !changed.isMember()) {
                Toast.makeText(getContext(), R.string.ef_act_join_requested, Toast.LENGTH_SHORT).show();
                setForum(changed);
                return;
            }
            Toast.makeText(getContext(), join ? R.string.ef_act_join_success : R.string.ef_act_quit_success,
                    Toast.LENGTH_SHORT).show();
            // The list reloads, as the user may now post (or no longer read); the result is set
            // when the reloaded forum comes back here, after the list's own result.
            pendingResult = join ? 1 : 2;
            if (activity instanceof CourseForumActivity) {
                ((CourseForumActivity) activity).loadPosts(true);
            } else {
                setForum(changed);
            }
        }
    }
}
