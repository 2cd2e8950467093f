/*
 * Shows a forum post's vote and lets the user cast it. bindPost stores the post, inflates the
 * layout once and calls updateViews, which rebuilds one VoteItem per option from post.vote:
 * selectable while canVote holds, otherwise showing each count against the total and the user's
 * recorded choice. Tapping an option sets chosen and rebuilds; the vote button opens a
 * ChoiceDialog whose OK button calls back into this view to run VoteTask. On success the server's
 * answer replaces post.vote and, when setActivity was called, becomes the host activity's result.
 */
package com.lantevik.mianliao.component.forum;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.forum.CfPost;
import com.lantevik.mianliao.forum.PostActorsActivity;
import com.lantevik.mianliao.forum.VoteInfo;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

/**
 * The vote of a forum post. Until the user has voted (and while the vote runs) the options can be
 * chosen, one of them, and sent; afterwards each option shows its votes and share, the user's
 * choice checked. The voters list is offered unless the vote is anonymous.
 */
public class VoteView extends LinearLayout implements View.OnClickListener, DialogInterface.OnClickListener {
    private Activity activity;
    private CfPost post;
    private boolean inflated = false;
    /**
     * Index into post.vote.options of the option picked but not yet sent; -1 means none, which the
     * vote button refuses with a toast.
     */
    private int chosen = -1;
    private LinearLayout optionsLayout;
    private ProgressButton voteButton;
    private TextView votersView;

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindPost(CfPost post) {
        this.post = post;
        // Inflating only on the first bind keeps a rebind from adding a second copy of the layout;
        // the views found here are reused by every updateViews.
        if (!inflated) {
            inflated = true;
            LayoutInflater.from(getContext()).inflate(R.layout.comp_vote_view, this, true);
            optionsLayout = (LinearLayout) findViewById(R.id.ll_vote_options);
            voteButton = (ProgressButton) findViewById(R.id.pb_vote);
            voteButton.setTextRes(R.string.fv_vote_btn_text);
            voteButton.setOnClickListener(this);
            votersView = (TextView) findViewById(R.id.tv_voters);
            votersView.setOnClickListener(this);
        }
        updateViews();
    }

    /**
     * Both updateViews and option taps check this, so an already voted or expired vote can never
     * be edited.
     */
    private boolean canVote() {
        return !post.vote.hasVoted() && !post.vote.isExpired();
    }

    private void updateViews() {
        VoteInfo vote = post.vote;
        boolean open = canVote();
        // The total is summed first because every item needs it with its own count; counts 3 and 1
        // give a total of 4 for both rows.
        int total = 0;
        for (int i = 0; i < vote.options.size(); i++) {
            total += vote.getCount(i);
        }
        // Rows are rebuilt from scratch on each update, so a new selection or a new result never
        // leaves a stale row behind.
        optionsLayout.removeAllViews();
        for (int i = 0; i < vote.options.size(); i++) {
            VoteItem item = new VoteItem(getContext(), null);
            item.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // While open only the option text is shown, checked by the local pick; once closed the
            // server's isChosen decides the check.
            if (open) {
                item.setInfo(vote.options.get(i));
                item.setChecked(i == chosen);
            } else {
                item.setVoteDesc(vote.options.get(i), vote.getCount(i), total);
                item.setChecked(vote.isChosen(i));
            }
            // The tag carries the option index back to onClick, since option rows have no id of
            // their own.
            item.setTag(i);
            item.setOnClickListener(this);
            optionsLayout.addView(item);
        }
        voteButton.setVisibility(open ? View.VISIBLE : View.GONE);
        votersView.setVisibility(vote.anonymous ? View.GONE : View.VISIBLE);
        votersView.setText(getContext().getString(R.string.fv_view_voters, vote.voterCount));
    }

    @Override
    public void onClick(View v) {
        // Option rows are told apart by type, not id, so this check must come before the id
        // switch.
        if (v instanceof VoteItem) {
            if (!canVote()) {
                Toast.makeText(getContext(), R.string.fv_vote_not_editable, Toast.LENGTH_SHORT).show();
                return;
            }
            chosen = (Integer) v.getTag();
            updateViews();
            return;
        }
        switch (v.getId()) {
            case R.id.pb_vote:
                // Taps while a request runs are ignored, so no second confirmation dialog or vote
                // can start.
                if (voteButton.isLoading()) {
                    break;
                }
                if (chosen < 0) {
                    Toast.makeText(getContext(), R.string.fv_tst_choice_not_made, Toast.LENGTH_SHORT).show();
                    break;
                }
                new ChoiceDialog(getContext())
                        .withTitle(R.string.fv_vote_confirm)
                        .setMessage(getContext().getString(R.string.fv_vote_confirm_desc,
                                post.vote.options.get(chosen)))
                        .withNegativeButton(android.R.string.cancel, null)
                        .withPositiveButton(android.R.string.ok, this)
                        .show();
                break;
            case R.id.tv_voters:
                // Passing the post as an extra requires CfPost to be Serializable or Parcelable.
                Intent intent = new Intent(getContext(), PostActorsActivity.class)
                        .putExtra("cf_post", post);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button has this listener, so which needs no check; chosen is copied into the
        // task now.
        new VoteTask(chosen).executeTask();
    }

    private class VoteTask extends RequestTask {
        private final int option;

        VoteTask(int option) {
            super(VoteView.this.getContext(), ApiUrls.VOTE);
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            voteButton.setLoading(true);
        }

        @Override
        protected String buildParams() {
            // With threadId 42 and option 2 this sends thread_id=42&options=2.
            return "thread_id=" + post.threadId + "&options=" + option;
        }

        @Override
        protected void onResult(MsResponse r) {
            voteButton.setLoading(false);
            if (MsResponse.isSuccess(r)) {
                // The server answers the vote as it now stands, the user's choice included.
                post.vote = VoteInfo.fromJson(r.getResponseJson());
                // The vote is closed now, so the pick is cleared and the rows show the server's
                // record.
                chosen = -1;
                updateViews();
                if (activity != null) {
                    Intent data = new Intent();
                    data.putExtra("cf_post", post);
                    // Result code 1 with the updated post lets the launching screen refresh its
                    // copy.
                    activity.setResult(1, data);
                }
            } else {
                // On failure chosen and the open view stay, so the user can send again.
                Toast.makeText(getTaskContext(), MsResponse.buildErrorMessage(getTaskContext(),
                        R.string.fv_vote_failed, r.code), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
