/*
 * Shows the event attached to a forum post and lets the user register for it or open its
 * participant list. bindPost stores the post, inflates the layout on first use and calls
 * updateViews, which fills each row from post.event and shows the register button or the
 * participants link depending on event.enabled. RegisterTask sends the thread id, writes the
 * returned flag and count back into the same post object, redraws, and passes the updated post to
 * the optional activity as its result.
 */
package com.lantevik.mianliao.component.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.forum.CfPost;
import com.lantevik.mianliao.forum.EventInfo;
import com.lantevik.mianliao.forum.PostActorsActivity;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

public class EventView extends LinearLayout implements View.OnClickListener {
    /**
     * Optional; only used to pass the updated post back after a successful registration, and
     * skipped when null.
     */
    private Activity activity;
    private CfPost post;
    /**
     * Keeps repeated bindPost calls from inflating the layout into this view a second time.
     */
    private boolean inflated = false;
    private ProgressButton submitButton;

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindPost(CfPost post) {
        this.post = post;
        if (!inflated) {
            inflated = true;
            LayoutInflater.from(getContext()).inflate(R.layout.comp_forum_event_view, this, true);
        }
        updateViews();
    }

    private void updateViews() {
        EventInfo event = post.event;
        DateFormat format = DateFormat.getDateTimeInstance();
        // startAt is in seconds; 1000L makes the product a long in milliseconds, e.g. 1500000000
        // becomes 1500000000000. Zero passes null, so the row is hidden.
        bindText(R.id.tv_start_at, 0 == event.startAt ? null : format.format(new Date(event.startAt * 1000L)));
        bindText(R.id.tv_location, event.location);
        bindText(R.id.tv_feature, event.feature);
        bindText(R.id.tv_contact, event.contact);
        bindText(R.id.tv_cost, event.cost);

        String regInfo;
        // A missing limit or "0" means unlimited, so only the count is formatted; otherwise count
        // and limit both go into the text.
        if (TextUtils.isEmpty(event.regLimit) || "0".equals(event.regLimit)) {
            regInfo = getContext().getString(R.string.fe_reg_count_desc_unlimited, event.regCount);
        } else {
            regInfo = getContext().getString(R.string.fe_reg_count_desc, event.regCount, event.regLimit);
        }
        Logger.setTextById(this, R.id.tv_reg_count, regInfo);

        submitButton = (ProgressButton) findViewById(R.id.pb_submit);
        // Exactly one of the register button and the participants link is visible, and only that
        // one gets a click listener here.
        submitButton.setVisibility(event.enabled ? View.VISIBLE : View.GONE);
        TextView participants = (TextView) findViewById(R.id.tv_participants);
        participants.setVisibility(!event.enabled ? View.VISIBLE : View.GONE);
        if (event.enabled) {
            submitButton.setTextRes(R.string.fe_register);
            submitButton.setOnClickListener(this);
        } else {
            participants.setOnClickListener(this);
        }
    }

    private void bindText(int viewId, String text) {
        TextView tv = (TextView) findViewById(viewId);
        // Null or empty text hides the row instead of showing a blank line.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pb_submit:
                // onPreExecute puts the button into loading state, so taps during a pending
                // request start no second task.
                if (!submitButton.isLoading()) {
                    new RegisterTask().executeTask(new Void[0]);
                }
                break;
            case R.id.tv_participants:
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext() is not an
                // Activity context.
                Intent intent = new Intent(getContext(), PostActorsActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("cf_post", post);
                getContext().startActivity(intent);
                break;
        }
    }

    private class RegisterTask extends RequestTask {
        public RegisterTask() {
            super(EventView.this.getContext(), ApiUrls.EVENT_REGISTER);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult((MsResponse) result);
        }

        @Override
        protected void onPreExecute() {
            submitButton.setLoading(true);
        }

        @Override
        protected String buildParams() {
            // The request body is the thread id alone, e.g. "thread_id=42".
            return "thread_id=" + post.threadId;
        }

        @Override
        protected void onResult(MsResponse r) {
            // Loading is cleared first so the button is usable again after both success and
            // failure.
            submitButton.setLoading(false);
            if (r.isSuccess()) {
                JSONObject root = r.json.optJSONObject("response");
                // The response fields overwrite post.event in place; a missing "enable" reads as
                // false and hides the register button on redraw.
                post.event.enabled = root.optBoolean("enable");
                post.event.regCount = root.optInt("reg_count");
                String msg = root.optString("err_msg");
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(EventView.this.getContext(), msg, Toast.LENGTH_SHORT).show();
                updateViews();
                if (activity != null) {
                    Intent data = new Intent();
                    data.putExtra("cf_post", post);
                    // Result code 1 carries the updated post under "cf_post" for the calling
                    // activity.
                    activity.setResult(1, data);
                }
            } else {
                Toast.makeText(getTaskContext(), MsResponse.buildErrorMessage(getTaskContext(), R.string.fe_tst_register_failed, r.code), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
