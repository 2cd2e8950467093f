/*
 * Shows the user's feedback conversation and lets them send new text feedback with an optional
 * image. onCreate loads the first page, and pulling down requests another page at an offset equal
 * to the current count. The load and submit tasks both merge their results into the shared
 * feedbacks list, re-sort it by time with TimeComparator and notify FeedbackAdapter, which renders
 * user messages and system replies with separate row layouts. loadTask works as a busy flag and is
 * cleared when a list request finishes.
 */
package com.lantevik.mianliao.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.Message;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.image.ImageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The activity let user input and send a feedback to us.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Gap in seconds above which a row shows its own time; message times are in seconds, since
     * getView multiplies by 1000 to format them. For example, a message 1000 s after the previous
     * one shows a time, while one 600 s after does not.
     */
    private static final long SAME_TIME_THRESHOLD_SECONDS = 900L;

    /** 消息内容。 */
    private EditText contentEdit;

    /** 发送的图片。。 */
    ImageView imageView;

    /** 发送的图片的路径。 */
    String imagePath;

    /** 图片选择器。 */
    private ImagePicker imagePicker;

    /** 当前用户信息。 */
    private UserInfo user;

    /** 显示反馈列表。 */
    PullToRefreshListView listView;

    /** 反馈信息列表。 */
    ArrayList<Message> feedbacks = new ArrayList<Message>();

    /** 反馈信息列表适配器。 */
    private BaseAdapter adapter;

    /**
     * Running submit request; a new submission cancels it before starting another.
     */
    private AsyncTask submitTask;

    /**
     * Running list request, reset to null in FeedbackListTask.onResult; while it is non-null,
     * pull-to-refresh refuses to start another load.
     */
    private AsyncTask loadTask;

    /** 比较反馈的时间。 */
    private Comparator<Message> comparator = new TimeComparator(this);

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().showTitleText(R.string.fbk_title, null);

        contentEdit = (EditText) findViewById(R.id.edt_feedback);
        imageView = (ImageView) findViewById(R.id.iv_fb_image);
        imagePicker = new ImagePicker(this, new ImagePickCallback(this));
        user = UserSession.getInstance(this).getCurrentUser();

        adapter = new FeedbackAdapter();
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_feedbacks);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        contentEdit.setOnFocusChangeListener(new FocusListener(this));

        getTitleBar().showProgress();
        // Offset 0 makes the result replace the list.
        loadTask = new FeedbackListTask(0).executeTask(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, so the current preview and imagePath stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            imagePicker.handleResult(requestCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitFeedback(contentEdit.getText());
                break;

            case R.id.iv_fb_image:
                imagePicker.pickImage();
                break;

            case R.id.iv_image:
                // The thumbnail's tag holds message.image, set in getView; only a String tag opens
                // the viewer.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    Intent intent = new Intent(this, ImageActivity.class);
                    intent.putExtra("extra_file_url", (String) v.getTag());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Submit user's feedback to server.
     *
     * @param feedback
     *            user's feedback.
     */
    private void submitFeedback(CharSequence feedback) {
        // Empty text is ignored, even when an image is attached.
        if (TextUtils.isEmpty(feedback)) {
            return;
        }

        // A pending submission is cancelled so only the newest one is tracked in submitTask.
        if (submitTask != null) {
            submitTask.cancel(true);
        }

        HashMap<String, String> fields = new HashMap<String, String>();
        // Device parameters go in first so that a device key of the same name cannot overwrite the
        // feedback text.
        fields.putAll(Logger.getDeviceParams(this));
        fields.put("feedback", feedback.toString());

        HashMap<String, String> images = null;
        // The image map stays null when no picture was chosen, so no image entry is passed to the
        // form task.
        if (!TextUtils.isEmpty(imagePath)) {
            images = new HashMap<String, String>();
            images.put("image", imagePath);
        }

        submitTask = new FeedbackSubmitTask(fields, images).executeTask(new Void[0]);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page at an offset equal to the loaded count; for example, with 20 messages
        // loaded it sends offset=20&limit=20. A load already in flight blocks a new one and shows
        // a toast.
        if (loadTask == null) {
            loadTask = new FeedbackListTask(feedbacks.size()).executeTask(new Void[0]);
        } else {
            showToast(R.string.handling_last_task);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private CharSequence formatTime(long time) {
        // Shows times relative to now at minute resolution for up to a week, and as an absolute
        // date beyond that.
        return DateUtils.getRelativeDateTimeString(this, time,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0);
    }

    private class FeedbackAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return feedbacks.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbacks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, replies (0) and user messages (1), so a recycled view always matches
            // its row's layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return feedbacks.get(position).isReply ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = feedbacks.get(position);
            // The layout is chosen only on inflation; reusing convertView is safe because
            // getItemViewType keeps it the same kind as this message.
            if (convertView == null) {
                int layout = message.isReply ? R.layout.list_item_feedback_sys
                        : R.layout.list_item_feedback;
                convertView = getLayoutInflater().inflate(layout, parent, false);
            }

            ProImageView img = (ProImageView) convertView.findViewById(R.id.iv_avatar);
            // User rows show the current user's avatar; replies show the app icon.
            if (!message.isReply) {
                img.loadImage(user.avatar, user.getDefaultAvatar());
            } else {
                img.setImageResource(R.drawable.ic_launcher);
            }

            img = (ProImageView) convertView.findViewById(R.id.iv_image);
            // imageId drives the thumbnail load, while the tag keeps message.image for the
            // full-size viewer opened in onClick; visibility is set in both branches because rows
            // are recycled.
            if (!TextUtils.isEmpty(message.imageId)) {
                img.setVisibility(View.VISIBLE);
                img.loadImage(message.imageId, R.drawable.bg_img_loading);
                img.setOnClickListener(FeedbackActivity.this);
                img.setTag(message.image);
            } else {
                img.setVisibility(View.GONE);
            }

            TextView time = (TextView) convertView.findViewById(R.id.tv_time);
            // The first row always shows its time; later rows show it only when more than the
            // threshold after the previous row, which relies on the list being sorted by time.
            if (position == 0 || message.time
                            - feedbacks.get(position - 1).time > SAME_TIME_THRESHOLD_SECONDS) {
                time.setVisibility(View.VISIBLE);
                time.setText(formatTime(message.time * 1000));
            } else {
                time.setVisibility(View.GONE);
            }

            ((TextView) convertView.findViewById(R.id.tv_message)).setText(message.content);

            return convertView;
        }
    }

    /**
     * Posts the feedback form with its optional image; the submit button stays disabled while the
     * task runs so the user cannot send twice from the UI.
     */
    private class FeedbackSubmitTask extends ApiFormTask {
        public FeedbackSubmitTask(HashMap<String, String> fields, HashMap<String, String> images) {
            super(FeedbackActivity.this.getApplicationContext(), ApiUrls.FEEDBACK_SUBMIT, fields, images);
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
            findViewById(R.id.btn_submit).setEnabled(false);
        }

        @Override
        protected void onPostExecute(Object response) {
            handleSubmitResult((MsResponse) response);
        }

        /**
         * Progress and the button are restored in both cases. On success the draft and preview are
         * cleared, and the returned message is added, sorted and scrolled into view as the last
         * row; on failure the draft is kept and a toast shows the error code.
         */
        protected void handleSubmitResult(MsResponse response) {
            getTitleBar().hideProgress();
            findViewById(R.id.btn_submit).setEnabled(true);
            if (MsResponse.isSuccess(response)) {
                showToast(R.string.fbk_success);
                contentEdit.setText("");
                imageView.setImageResource(R.drawable.ic_camera);
                imagePath = null;

                // If the response holds no parsable message, the draft is still cleared but the
                // list waits for the next load.
                Message message = Message.fromJson(response.getResponseJson());
                if (message != null) {
                    feedbacks.add(message);
                    Collections.sort(feedbacks, comparator);
                    adapter.notifyDataSetChanged();
                    ((ListView) listView.getRefreshableView())
                            .setSelection(feedbacks.size() - 1);
                }
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.fbk_fail, response.code));
            }
        }
    }

    /**
     * Fetches one page of at most 20 feedback messages starting at offset.
     */
    private class FeedbackListTask extends RequestTask {
        /** Offset of the feedback list to load. */
        private int offset;

        public FeedbackListTask(int offset) {
            super(FeedbackActivity.this.getApplicationContext(), ApiUrls.FEEDBACK_LIST);
            this.offset = offset;
        }

        @Override
        protected String buildParams() {
            return "offset=" + offset + "&limit=20";
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult((MsResponse) result);
        }

        @Override
        protected void onResult(MsResponse result) {
            getTitleBar().hideProgress();
            // Cleared before the result is checked, so a failed load does not block later
            // pull-to-refresh requests.
            loadTask = null;
            listView.onRefreshComplete();
            if (MsResponse.isSuccess(result)) {
                // Offset 0 is the initial load and replaces the list; other offsets append, and
                // the sort merges the new page into time order.
                if (offset == 0) {
                    feedbacks.clear();
                }
                feedbacks.addAll(JsonUtils.parseObjectArray(result.getResponseArray(),
                        Message.PARSER));
                Collections.sort(feedbacks, comparator);
                adapter.notifyDataSetChanged();
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.fbk_list_fail, result.code));
            }
        }
    }
}
