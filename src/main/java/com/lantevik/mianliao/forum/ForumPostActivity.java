/*
 * Collects a new thread's title, text, pictures and kind and sends them as a multipart form.
 * onCreate refuses a forum that has neither an id nor a course id, starts two empty vote options
 * and wires the type, vote type, add-option and date rows to this activity. Choices from the
 * dialogs and the DateTimePicker land in postType, anonymous, voteEnd and eventStart, and showType
 * redraws the form from those fields after each one. Pictures are held by ImageSelectionManager
 * and drawn through ImageAdapter; post checks the input, builds the field and file maps and starts
 * PostTask, whose posting flag blocks a second send and keeps onDestroy from deleting the picture
 * cache files while a send runs.
 */
package com.lantevik.mianliao.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.forum.VoteInputItem;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.data.Image;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONArray;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Writes a new thread in a forum: a title, text with pictures, and as its kind a plain post, a
 * vote (options, anonymous or not, an end) or an event (when, where, what, contact, cost, how
 * many may come). The thread the server made comes back with RESULT_OK in "cf_post".
 */
public class ForumPostActivity extends BaseActivity implements View.OnClickListener,
        DialogInterface.OnClickListener, AdapterView.OnItemClickListener,
        DateTimePicker.OnDateTimeSetListener {
    /** At most this many pictures, and this many vote options. */
    private static final int MAX_IMAGES = 9;
    /**
     * Counts option rows, blank ones included, since the check reads the layout's child count.
     */
    private static final int MAX_OPTIONS = 10;
    /**
     * Passed to DateTimePicker as which, and returned with the picked moment to tell which field
     * it is for.
     */
    private static final int PICK_VOTE_END = 0;
    private static final int PICK_EVENT_START = 1;

    EditText contentInput;
    ImageSelectionManager attachments;
    BaseAdapter imageAdapter;

    private Forum forum;
    /**
     * Index into fp_post_type_choices, sent as "type" and compared with CfPost.TYPE_VOTE and
     * TYPE_EVENT, so the array order must match those constants.
     */
    private int postType = CfPost.TYPE_NORMAL;
    /**
     * True when the second vote type choice is picked; sent as "1" or "0".
     */
    private boolean anonymous;
    /**
     * Milliseconds, 0 until picked; voteEnd and eventStart are sent divided by 1000.
     */
    private long voteEnd;
    private long eventStart;
    private EditText titleInput;
    private GridView imageGrid;
    private LinearLayout optionsLayout;
    private ImagePicker imagePicker;
    private DateTimePicker dateTimePicker;
    private ChoiceDialog typeDialog;
    private ChoiceDialog voteTypeDialog;
    /**
     * True from PostTask's onPreExecute until its onPostExecute.
     */
    private boolean posting;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_forum_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forum = getIntent().getParcelableExtra("forum");
        // A forum with id 0 can still be posted to through its course id; with both 0 there is
        // nothing to post into.
        if (forum == null || (forum.id == 0 && forum.courseId == 0)) {
            showToast(R.string.cf_forum_not_exist);
            finish();
            return;
        }
        getTitleBar().showTitleText(forum.name, null);
        getTitleBar().showRightButton(R.string.fp_post, this);

        titleInput = (EditText) findViewById(R.id.et_title);
        contentInput = (EditText) findViewById(R.id.et_desc);
        contentInput.setOnFocusChangeListener(new ForumPostFocusListener(this));

        attachments = new ImageSelectionManager(this);
        imagePicker = new ImagePicker(this, new ForumPostImageCallback(this));
        imageAdapter = new ImageAdapter();
        imageGrid = (GridView) findViewById(R.id.gv_gallery);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);

        optionsLayout = (LinearLayout) findViewById(R.id.ll_vote_options);
        // A vote needs at least two non-blank options, so two rows are there from the start.
        addOption();
        addOption();

        dateTimePicker = new DateTimePicker(this);
        dateTimePicker.setListener(this);
        for (int id : new int[] {R.id.tv_post_type, R.id.btn_add_option, R.id.tv_vote_type,
                R.id.tv_time, R.id.tv_start_at}) {
            findViewById(id).setOnClickListener(this);
        }
        // Sets the starting state: the plain type, the vote and event sections hidden and empty
        // times.
        showType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pictures prepared for a thread that was never sent are of no more use.
        if (attachments != null && !posting) {
            attachments.deleteCacheFiles();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is dropped; the picker only sees results with RESULT_OK.
        if (resultCode == RESULT_OK) {
            imagePicker.handleResult(requestCode, data);
        }
    }

    /**
     * A picture is about to join the grid, which shows from the first one on.
     */
    void onImageAdded() {
        imageGrid.setVisibility(View.VISIBLE);
    }

    private void addOption() {
        VoteInputItem item = new VoteInputItem(this, null);
        item.setParent(optionsLayout);
        // The item handles its own delete button.
        item.findViewById(R.id.iv_delete).setOnClickListener(item);
        optionsLayout.addView(item);
    }

    private void showType() {
        TextView type = (TextView) findViewById(R.id.tv_post_type);
        type.setText(getResources().getStringArray(R.array.fp_post_type_choices)[postType]);
        // Only the section of the current type shows; the hidden one's inputs keep their text but
        // post leaves them out.
        findViewById(R.id.ll_votes).setVisibility(postType == CfPost.TYPE_VOTE ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_event).setVisibility(postType == CfPost.TYPE_EVENT ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_vote_type)).setText(
                getResources().getStringArray(R.array.fp_vote_type_choices)[anonymous ? 1 : 0]);
        DateFormat format = DateFormat.getDateTimeInstance();
        ((TextView) findViewById(R.id.tv_time)).setText(voteEnd == 0 ? ""
                : getString(R.string.fp_vote_expire_on, format.format(new Date(voteEnd))));
        ((TextView) findViewById(R.id.tv_start_at)).setText(eventStart == 0 ? ""
                : format.format(new Date(eventStart)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                post();
                break;
            case R.id.tv_post_type:
                if (typeDialog == null) {
                    typeDialog = new ChoiceDialog(this).withTitle(R.string.fp_post_type)
                            .setItems(R.array.fp_post_type_choices, this);
                }
                typeDialog.show();
                break;
            case R.id.tv_vote_type:
                if (voteTypeDialog == null) {
                    voteTypeDialog = new ChoiceDialog(this).withTitle(R.string.fp_vote_type)
                            .setItems(R.array.fp_vote_type_choices, this);
                }
                voteTypeDialog.show();
                break;
            case R.id.btn_add_option:
                // With ten rows a tap only shows a toast instead of adding an eleventh.
                if (optionsLayout.getChildCount() >= MAX_OPTIONS) {
                    showToast(getString(R.string.fp_vote_add_more_max, MAX_OPTIONS));
                } else {
                    addOption();
                }
                break;
            case R.id.tv_time:
                // The current value starts the picker, and 0 starts it at now.
                dateTimePicker.show(voteEnd, PICK_VOTE_END);
                break;
            case R.id.tv_start_at:
                dateTimePicker.show(eventStart, PICK_EVENT_START);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both dialogs share this listener, so the dialog itself decides which field changes; the
        // vote type's index 1 means anonymous.
        if (dialog == typeDialog) {
            postType = which;
        } else if (dialog == voteTypeDialog) {
            anonymous = which == 1;
        }
        showType();
    }

    @Override
    public void onDateTimeSet(Calendar calendar, int which) {
        if (which == PICK_VOTE_END) {
            voteEnd = calendar.getTimeInMillis();
        } else {
            eventStart = calendar.getTimeInMillis();
        }
        showType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<Image> images = attachments.getImages();
        if (position < images.size()) {
            // A picture taps away; the cell after the last adds one.
            attachments.removeImage(images.get(position));
            // The grid redraws from the manager; removing the ninth picture brings the add cell
            // back.
            imageAdapter.notifyDataSetChanged();
        } else {
            imagePicker.pickImage();
        }
    }

    private String text(int id) {
        // Trimmed text of the input with that id.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void post() {
        // A send in progress blocks another one.
        if (posting) {
            showToast(R.string.handling_last_task);
            return;
        }
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(R.string.fp_tst_title_empty);
            return;
        }
        HashMap<String, String> fields = new HashMap<String, String>();
        // Both ids go with every thread, since onCreate accepts a forum known by only one of them.
        fields.put("forum_id", String.valueOf(forum.id));
        fields.put("course_id", String.valueOf(forum.courseId));
        fields.put("title", title);
        fields.put("content", contentInput.getText().toString().trim());
        fields.put("type", String.valueOf(postType));
        if (postType == CfPost.TYPE_VOTE) {
            JSONArray options = new JSONArray();
            // Blank rows are skipped and the rest keep layout order, so three rows with one blank
            // give two options, which is enough.
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                VoteInputItem item = (VoteInputItem) optionsLayout.getChildAt(i);
                if (!item.isBlank()) {
                    options.put(item.getOption().trim());
                }
            }
            if (options.length() < 2) {
                showToast(R.string.fp_tst_vote_option_empty);
                return;
            }
            if (voteEnd == 0) {
                showToast(R.string.fp_tst_vote_endtime_empty);
                return;
            }
            fields.put("vote_options", options.toString());
            fields.put("vote_anonymous", anonymous ? "1" : "0");
            // Milliseconds become whole seconds: 90,500 ms is sent as "90".
            fields.put("vote_expire_at", String.valueOf(voteEnd / 1000));
        } else if (postType == CfPost.TYPE_EVENT) {
            // Event fields are not checked: an unpicked start goes as "0" and empty inputs as
            // empty strings.
            fields.put("event_start_at", String.valueOf(eventStart / 1000));
            fields.put("event_location", text(R.id.et_location));
            fields.put("event_feature", text(R.id.et_feature));
            fields.put("event_contact", text(R.id.et_contact));
            fields.put("event_cost", text(R.id.et_cost));
            fields.put("event_reg_limit", text(R.id.et_quota));
        }
        HashMap<String, String> files = new HashMap<String, String>();
        ArrayList<Image> images = attachments.getImages();
        // Files are keyed image0, image1 and on, in grid order.
        for (int i = 0; i < images.size(); i++) {
            files.put("image" + i, images.get(i).filePath);
        }
        new PostTask(fields, files).executeTask();
    }

    private class PostTask extends ApiFormTask {
        PostTask(HashMap<String, String> fields, HashMap<String, String> files) {
            super(ForumPostActivity.this.getApplicationContext(), ApiUrls.POST_THREAD, fields, files);
        }

        @Override
        protected void onPreExecute() {
            // The flag and the disabled button stay until onPostExecute, whatever the result.
            posting = true;
            getTitleBar().showProgress();
            getTitleBar().setRightTextEnabled(false);
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            posting = false;
            getTitleBar().hideProgress();
            getTitleBar().setRightTextEnabled(true);
            // A success the client can't read as a thread is reported as PARSE_FAILED instead of
            // the server code.
            CfPost post = MsResponse.isSuccess(response) ? CfPost.fromJson(response.getResponseJson()) : null;
            if (post == null) {
                showToast(MsResponse.buildErrorMessage(ForumPostActivity.this, R.string.fp_tst_post_failed,
                        MsResponse.isSuccess(response) ? MsResponse.PARSE_FAILED : response.code));
                return;
            }
            attachments.deleteCacheFiles();
            // The thread as the server made it goes back to the caller.
            setResult(RESULT_OK, new Intent().putExtra("cf_post", post));
            finish();
        }
    }

    /**
     * The pictures, then (below the limit) the cell that adds one.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = attachments.getImages().size();
            // The add cell follows the pictures while there is room: 3 pictures give 4 cells, 9
            // give 9 with no add cell.
            return count < MAX_IMAGES ? count + 1 : count;
        }

        @Override
        public Object getItem(int position) {
            // A position past the pictures yields null, which getView draws as the add cell.
            return position < attachments.getImages().size() ? attachments.getImages().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView
                    : (ImageView) inflater.inflate(R.layout.item_post_image, parent, false);
            Image image = (Image) getItem(position);
            if (image == null) {
                view.setImageResource(R.drawable.btn_add_photo);
            } else {
                // The grid shows each picture's thumbnail path, while post uploads its filePath.
                ImageLoader.getInstance().display(view, image.thumbPath, R.drawable.bg_img_loading);
            }
            return view;
        }
    }
}
