/*
 * Lets the user compose a bounty task and posts it as a form request with optional image files.
 * The task can carry a description, reward, contact, place, deadline, quota, map location and
 * images. On submit, readFormIntoTask copies the widgets into the shared BountyTask, validateForm
 * gates the request, and PostTaskRequest sends the text fields plus a map from image keys to local
 * file paths. While that request runs, submitTask is non-null, which blocks a second submit and
 * makes Back offer to abandon the upload. Images live in ImageSelectionManager and are shown
 * through ImageGridAdapter. Picking a map point stores location and starts a reverse geocode whose
 * callback fills the place field. Every dialog button is routed through the single DialogInterface
 * onClick.
 */
package com.lantevik.mianliao.bounty;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.MapActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.component.CardItemConf;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.StaticMapView;
import com.lantevik.mianliao.data.Image;
import com.lantevik.mianliao.data.LatLngWrapper;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.forum.DateTimePicker;
import com.lantevik.mianliao.forum.ImageSelectionManager;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.Utils;
import com.lantevik.mianliao.net.image.LocalImageHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BountyPostActivity extends BaseActivity implements
        DialogInterface.OnClickListener, AdapterView.OnItemClickListener,
        DateTimePicker.OnDateTimeSetListener, OnGetGeoCoderResultListener {

    /**
     * onActivityResult tests these codes first. Any other code with RESULT_OK is handed to the
     * ImagePicker, so a picker request using one of these values would never reach it.
     */
    private static final int REQUEST_REF_FRIEND = 101;
    private static final int REQUEST_MAP = 102;

    EditText descEdit;

    private DateTimePicker dateTimePicker;
    /**
     * Chosen deadline in epoch milliseconds. Zero means unset, which validateForm rejects and
     * hasContent treats as no content. It is sent to the server in seconds.
     */
    private long deadlineMillis;

    private GridView imageGrid;
    ImageGridAdapter imageAdapter;
    ImageSelectionManager imageManager;

    /**
     * Null when no point is chosen. In that case no "location" field is sent, and the map button
     * opens the picker instead of clearing the point.
     */
    private LatLng location;

    private ImagePicker photoSelector;

    private ChoiceDialog imageChoiceDialog, discardDialog, uploadDialog;

    /**
     * Set in PostTaskRequest.onPreExecute and cleared in onPostExecute. While it is non-null,
     * validateForm refuses a new submit and Back shows the upload dialog instead of the discard
     * dialog.
     */
    private AsyncTask submitTask;

    /**
     * One instance is reused for every read of the form. readFormIntoTask overwrites each field it
     * sets on every call.
     */
    private BountyTask task = new BountyTask();

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed lookup leaves the place field as it is. A successful one replaces whatever the
        // user typed with the geocoded address.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) return;
        task.place = result.getAddress();
        setTextById(R.id.et_location, task.place);
    }

    class ImageGridAdapter extends BaseAdapter {
        /**
         * Once the list holds this many images, getCount drops the trailing add cell, so the grid
         * offers no further add button.
         */
        private static final int MAX_IMAGES = 9;

        private ArrayList<Image> imageItems;

        private ImageGridAdapter() {
            // Holds the list reference returned at construction. notifyDataSetChanged rereads this
            // same reference.
            imageItems = imageManager.getImages();
        }

        @Override
        public int getCount() {
            // Adds one cell for the add button while below the limit. For example, 3 images give 4
            // cells, while 9 images give 9 cells and no add cell.
            return imageItems.size() < MAX_IMAGES ? imageItems.size() + 1 : imageItems.size();
        }

        @Override
        public Object getItem(int i) {
            // The position just past the last image is the add cell and yields null. onItemClick
            // relies on that null to open the picker instead of the image dialog.
            return (i == imageItems.size()) ? null : imageItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the adapter from recycling an add-button view into a photo cell
            // or the reverse. This matters because the add-button styling is applied only at
            // inflation.
            return 2;
        }

        // The cell after the last image is the "add photo" button.
        @Override
        public int getItemViewType(int position) {
            return (position == imageItems.size()) ? 1 : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            ProImageView imageView;
            if (view != null) {
                imageView = (ProImageView) view;
            } else {
                imageView = (ProImageView) getLayoutInflater().inflate(
                        R.layout.grid_item_photo, parent, false);
                // Add-button styling is set only when a view is inflated. A recycled type-1 view
                // keeps it, because it is only reused for type 1.
                if (itemViewType == 1) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageResource(R.drawable.btn_add_photo);
                    imageView.setBackgroundResource(R.drawable.selector_btn_add_photo);
                }
            }

            if (itemViewType != 1) {
                String localPath = imageItems.get(position).filePath;
                // A local file path takes precedence. Only images without one are fetched from
                // their url.
                if (!TextUtils.isEmpty(localPath)) {
                    imageView.loadImage(LocalImageHelper.fromPath(localPath), R.drawable.bg_img_loading);
                } else {
                    ImageLoader.getInstance().display(imageView, imageItems.get(position).url, 0);
                }
            }
            return imageView;
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_bounty_post;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle(R.string.bty_new_task, null);

        // The manager must exist before ImageGridAdapter is built, because the adapter's
        // constructor reads its image list.
        imageManager = new ImageSelectionManager(this);
        imageAdapter = new ImageGridAdapter();
        imageGrid = (GridView) findViewById(R.id.gv_gallery);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        photoSelector = new ImagePicker(this, new ImagePickedListener(this));
        descEdit = (EditText) findViewById(R.id.et_desc);
        descEdit.setOnFocusChangeListener(new DescFocusListener(this));

        dateTimePicker = new DateTimePicker(this);
        dateTimePicker.setListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_ref:
                startActivityForResult(new Intent(this, RefFriendActivity.class), REQUEST_REF_FRIEND);
                break;

            case R.id.ib_image:
                photoSelector.showPicker();
                break;

            case R.id.cif_deadline:
                // Opens the picker at the current deadline, which is 0 when none has been chosen.
                dateTimePicker.show(deadlineMillis, 0);
                break;

            case R.id.tv_switch_task_type:
                View eQuota = findViewById(R.id.et_quota);
                TextView tvSwitchTaskType = (TextView) view;
                // A visible quota field means the multiple-quota type. readFormIntoTask reads the
                // quota only when this field is visible and otherwise uses 1.
                if (eQuota.getVisibility() == View.VISIBLE) {
                    eQuota.setVisibility(View.INVISIBLE);
                    tvSwitchTaskType.setText(R.string.bty_task_type_single);
                } else {
                    eQuota.setVisibility(View.VISIBLE);
                    tvSwitchTaskType.setText(R.string.bty_task_type_multiple);
                }
                break;

            case R.id.tv_map:
                // The same button picks a point when none is set. When one is set, it clears the
                // point, the place text and the static map, and resets its own label.
                if (location == null) {
                    startActivityForResult(new Intent(this, MapActivity.class), REQUEST_MAP);
                } else {
                    findViewById(R.id.smv_location).setVisibility(View.GONE);
                    ((EditText) findViewById(R.id.et_location)).setText("");
                    location = null;
                    ((TextView) view).setText(R.string.map);
                }
                break;

            case R.id.smv_location:
                Intent intent = new Intent(this, MapActivity.class);
                // Reopens MapActivity seeded with the current point wrapped as a parcelable under
                // the "location" extra.
                intent.putExtra("location", new LatLngWrapper(location));
                startActivityForResult(intent, REQUEST_MAP);
                break;

            case R.id.btn_submit:
                // Reads the widgets first so that the checks and the form map see the current
                // values.
                readFormIntoTask();

                if (validateForm() && hasContent()) {
                    HashMap<String, String> formMap = new HashMap<String, String>();

                    // task.deadline is already in seconds, because readFormIntoTask divides
                    // deadlineMillis by 1000.
                    formMap.put("req_deadline", String.valueOf(task.deadline));
                    formMap.put("desc", task.desc);
                    formMap.put("place", task.place);
                    formMap.put("reward", task.reward);
                    formMap.put("contact", task.contact);
                    formMap.put("quota", String.valueOf(task.quota));
                    if (location != null) {
                        // Longitude comes before latitude, for example "116.4,39.9".
                        formMap.put("location", location.longitude + "," + location.latitude);
                    }

                    HashMap<String, String> imageMap = null;
                    // Builds a comma-separated key list plus a key-to-path file map. For example,
                    // two images give images="image0,image1", with image0 and image1 mapped to
                    // their file paths for upload.
                    if (imageManager.hasAddedImages()) {
                        ArrayList<Image> images = imageManager.getImages();
                        StringBuilder builder = new StringBuilder();
                        imageMap = new HashMap<String, String>();

                        int size = images.size();
                        for (int i = 0; i < size; i ++) {
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            String k = "image" + i;
                            builder.append(k);
                            imageMap.put(k, images.get(i).filePath);
                        }
                        formMap.put("images", builder.toString());
                    }

                    new PostTaskRequest(formMap, imageMap).executeTask();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent , View view, int position, long id) {
        // The add cell yields null here. The manager receives that null as its pending image and
        // the picker opens.
        Image item = (Image) parent.getItemAtPosition(position);
        imageManager.setPendingImage(item);
        if (item != null) {
            showImageChoiceDialog();
        } else {
            photoSelector.showPicker();
        }
    }

    protected void onDestroy() {
        if (imageManager != null) {
            // Removes the manager's cache files when the screen is destroyed, whether or not the
            // task was posted.
            imageManager.deleteCacheFiles();
        }
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        if (requestCode == REQUEST_REF_FRIEND) {
            if (resultCode == RESULT_OK) {
                String uid = data.getStringExtra("extra_result");
                int selectionStart = descEdit.getSelectionStart();
                // Inserts the chosen friend's uid at the caret as a reference span colored
                // ref_friend.
                descEdit.getText().replace(selectionStart, selectionStart,
                        Utils.buildRefSpan(uid, uid, getResources().getColor(R.color.ref_friend)));
            }
        } else if (requestCode == REQUEST_MAP) {
            if (resultCode == RESULT_OK) {
                ((TextView)findViewById(R.id.tv_map)).setText(R.string.bty_clear_map);
                // The reverse geocode is asynchronous, so the place text updates later in
                // onGetReverseGeoCodeResult. Meanwhile the static map is positioned right away.
                location = ((LatLngWrapper)data.getParcelableExtra("location")).latLng;
                GeoCoder coder = GeoCoder.newInstance();
                coder.setOnGetGeoCodeResultListener(this);
                coder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
                ((StaticMapView)findViewById(R.id.smv_location)).setPosition(location);
            }
        } else if (resultCode == RESULT_OK) {
            // Any remaining request code with an OK result is treated as an image pick. Canceled
            // results are ignored.
            photoSelector.handleResult(requestCode, data);
        }
    }

    /**
     * Shows the grid again after it was hidden when the last image was removed.
     */
    final void ensureGridVisible() {
        if (imageGrid.getVisibility() != View.VISIBLE) {
            imageGrid.setVisibility(View.VISIBLE);
        }
    }

    private void showDiscardDialog() {
        if (discardDialog == null) {
            // Built once and reused. The quit button routes to onClick(DialogInterface, int),
            // which finishes the screen, while the continue button only dismisses.
            discardDialog = new ChoiceDialog(this).setTitle(R.string.qa_discard_title)
                    .setMessage(R.string.qa_discard_message)
                    .setNegativeButton(R.string.qa_discard_continue, null)
                    .setPositiveButton(R.string.qa_discard_quit, this)
                    .setButtonBackground(DialogInterface.BUTTON_POSITIVE, R.drawable.selector_btn_red);
        }
        discardDialog.show();
    }

    private void showImageChoiceDialog() {
        if (imageChoiceDialog == null) {
            imageChoiceDialog = new ChoiceDialog(this).setTitle(R.string.please_choose)
                    .setItems(R.array.fp_image_choices, this);
        }
        imageChoiceDialog.show();
    }

    private boolean validateForm() {
        // The checks run in order and stop at the first failure, so only one toast shows. The
        // first check rejects a submit while an earlier one is still in flight.
        return checkCondition(submitTask == null, R.string.handling_last_task) &&
                checkCondition(!TextUtils.isEmpty(task.desc), R.string.bty_tst_desc_empty) &&
                checkCondition(task.deadline > 0, R.string.bty_tst_please_set_deadline) &&
                checkCondition(!TextUtils.isEmpty(task.reward), R.string.bty_tst_reward_empty) &&
                checkCondition(task.quota > 0, R.string.bty_tst_quota_invalid);
    }

    /**
     * Returns the condition unchanged and shows the toast only when it is false.
     */
    private boolean checkCondition(boolean condition, int messageId) {
        if (!condition) {
            showToast(messageId);
        }
        return condition;
    }

    /**
     * Decides whether leaving would lose input. Any non-empty text field, a set deadline or a
     * change to the images counts.
     */
    private boolean hasContent() {
        return !TextUtils.isEmpty(task.desc) || !TextUtils.isEmpty(task.reward) ||
                !TextUtils.isEmpty(task.contact) || !TextUtils.isEmpty(task.place) ||
                deadlineMillis != 0 || imageManager.hasChanges();
    }

    /**
     * Always returns true, so callers can chain it with && and have it run before hasContent.
     */
    private boolean readFormIntoTask() {
        task.desc = ((EditText)findViewById(R.id.et_desc)).getText().toString();
        task.reward = ((EditText)findViewById(R.id.et_reward)).getText().toString();
        task.contact = ((EditText)findViewById(R.id.et_contact)).getText().toString();
        task.place = ((EditText)findViewById(R.id.et_location)).getText().toString();
        task.deadline = deadlineMillis / 1000;
        EditText eQuota = (EditText) findViewById(R.id.et_quota);
        if (eQuota.getVisibility() == View.VISIBLE) {
            // An empty or non-numeric quota sets task.quota to 0. validateForm
            // still requires it to be greater than 0.
            try {
                task.quota = Integer.parseInt(eQuota.getText().toString());
            } catch (NumberFormatException ignore) {
                task.quota = 0;
            }
        } else {
            // A hidden quota field means the single-quota type, which always posts quota 1.
            task.quota = 1;
        }
        return true;
    }

    private void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new ChoiceDialog(this).setTitle(R.string.qa_upload_title)
                    .setMessage(R.string.qa_upload_message)
                    .setNegativeButton(R.string.qa_upload_wait, null)
                    .setPositiveButton(R.string.qa_upload_quit, this)
                    .setButtonBackground(DialogInterface.BUTTON_POSITIVE, R.drawable.selector_btn_red);
        }
        uploadDialog.show();
    }

    @Override
    public void onBackPressed() {
        // An upload in flight takes precedence over the discard prompt. Otherwise the form is
        // reread so that hasContent sees the current text.
        if (submitTask != null) {
            showUploadDialog();
        } else if (readFormIntoTask() && hasContent()) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDateTimeSet(Calendar calendar, int which) {
        // Stored in milliseconds and shown with the default locale's date-time format.
        deadlineMillis = calendar.getTimeInMillis();
        updateDeadlineText();
    }

    private void updateDeadlineText() {
        ((CardItemConf) findViewById(R.id.cif_deadline)).setContent(
                DateFormat.getDateTimeInstance().format(new Date(deadlineMillis)));
    }

    public void onClick(DialogInterface dialog, int which) {
        if (dialog == imageChoiceDialog) {
            // Item 0 takes a photo and item 1 picks from the gallery. Item 2 calls
            // takePendingIndex, hides the grid if no images remain, and refreshes it.
            switch (which) {
                case 0:
                    photoSelector.takePhoto();
                    break;
                case 1:
                    photoSelector.pickFromGallery();
                    break;
                case 2:
                    imageManager.takePendingIndex();
                    if (imageManager.getImages().size() == 0) {
                        imageGrid.setVisibility(View.GONE);
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        } else if ((dialog == discardDialog || dialog == uploadDialog) && which == DialogInterface.BUTTON_POSITIVE) {
            // Quitting from the upload dialog cancels the in-flight request before the screen
            // closes.
            if (dialog == uploadDialog && submitTask != null) {
                submitTask.cancel(true);
            }
            finish();
        }
    }

    private class PostTaskRequest extends ApiFormTask {

        public PostTaskRequest(HashMap<String, String> formMap, HashMap<String, String> fileMap) {
            super(getApplicationContext(), ApiUrls.POST_BOUNTY_TASK, formMap, fileMap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks the submission as in flight. This blocks resubmission and changes how Back
            // behaves.
            submitTask = this;
            getTitleBar().showProgress();
        }

        @Override
        protected void onPostExecute(MsResponse result) {
            super.onPostExecute(result);
            submitTask = null;
            getTitleBar().hideProgress();
            // On success, returns RESULT_OK to the caller and closes. On failure the screen stays
            // open with submitTask already cleared, so the user can submit again.
            if (result.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            } else {
                result.showError(getApplicationContext(), R.string.bty_tst_post_failed);
            }
        }
    }
}
