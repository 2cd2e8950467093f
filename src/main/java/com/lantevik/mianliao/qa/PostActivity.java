/*
 * Screen for writing either a new question or an answer to a given question, with text, an
 * optional picked image and inserted friend references. Submitting checks the input, builds form
 * and file maps and runs a PostTask against the QA API. While that task runs, its reference in
 * uploadTask blocks a second submit and makes Back offer to abandon it. On success the task builds
 * a local Question or Answer from the server reply, the typed text, the current user and the time,
 * returns it as the activity result and closes the screen. Leaving with unsent text or an image
 * first asks for confirmation.
 */
package com.lantevik.mianliao.qa;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.ApiFormTask;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.image.ImageUrls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements DialogInterface.OnClickListener,
        View.OnClickListener {

	public static final String EXTRA_POST_TYPE = "extra_post_type";
	public static final int POST_TYPE_ASK = 201;
	public static final int POST_TYPE_ANSWER = 202;
	private static final int REQUEST_REF_FRIEND = 101;
	public static final String QA_API_PATH = "/api/qa";
	public static final String TYPE_ASK = "ask";
	public static final String TYPE_ANSWER = "answer";

	private int postType;
	private Question question;
	private EditText descInput;
	/**
	 * Trimmed text captured by validateInput and reused by PostTask when it builds the local
	 * record.
	 */
	private String description;
	private PostTask uploadTask;
	ImageView imageView;
	/**
	 * Local path of the picked image, or null when none is attached; it decides whether a file
	 * part is uploaded and whether the record gets image fields.
	 */
	String imagePath;

	private ImagePicker imageChooser;
	private ChoiceDialog imageMenuDialog;
	private ChoiceDialog discardDialog;
	private ChoiceDialog uploadDialog;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_reply;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		postType = intent.getIntExtra(EXTRA_POST_TYPE, 0);
		// Any value other than POST_TYPE_ANSWER, including a missing extra read as 0, is turned
		// into POST_TYPE_ASK.
		if (postType == POST_TYPE_ANSWER) {
			// The question being answered; its id is sent with the answer.
			question = intent.getParcelableExtra("Question");
			((View) findViewById(R.id.et_desc).getParent()).findViewById(R.id.tv_title).setVisibility(View.GONE);
		} else {
			postType = POST_TYPE_ASK;
		}

		descInput = (EditText) findViewById(R.id.et_desc);
		imageView = (ImageView) findViewById(R.id.iv_image);
		findViewById(R.id.ib_image).setVisibility(View.VISIBLE);

		if (postType == POST_TYPE_ASK) {
			getTitleBar().setTitle(R.string.qa_ask, null);
			descInput.setHint(R.string.qa_post_hint_question);
		} else {
			getTitleBar().setTitle(R.string.qa_answer, null);
			descInput.setHint(R.string.qa_post_hint_answer);
		}

		imageChooser = new ImagePicker(this, new ImagePickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_ref :
				Intent intent = new Intent(this, RefFriendActivity.class);
				startActivityForResult(intent, REQUEST_REF_FRIEND);
				break;

			case R.id.iv_image :
				showImageMenu();
				break;

			case R.id.ib_image :
				imageChooser.pickImage();
				break;

			case R.id.btn_submit : {
				if (validateInput()) {
					HashMap<String, String> formData = new HashMap<String, String>();
					formData.put("desc", description);

					// Stays null when no image is chosen, so the request then carries only the
					// form fields.
					HashMap<String, String> fileData = null;
					if (imagePath != null) {
						fileData = new HashMap<String, String>();
						fileData.put("image", imagePath);
					}

					if (Logger.isNetworkAvailable(this)) {
						if (postType == POST_TYPE_ASK) {
							new PostTask(TYPE_ASK, formData, fileData)
									.executeTask();
						} else {
							// An answer opened without a question extra is sent with id 0.
							formData.put("id", String.valueOf(question == null
									? 0
									: question.id));
							new PostTask(TYPE_ANSWER, formData, fileData)
									.executeTask();
						}
					} else {
						showToast(R.string.no_network);
					}
				}
			}
				break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == imageMenuDialog) {
			switch (which) {
				// Item 0 shows the picked image full size; item 1 detaches it and hides the
				// preview.
				case 0 : {
					Intent intent = new Intent(this, ImageActivity.class);
					intent.putExtra("extra_file_path", imagePath);
					startActivity(intent);
				}
					break;

				case 1 :
					imagePath = null;
					imageView.setVisibility(View.GONE);
					break;
			}

		} else if (dialog == discardDialog) {
			finish();
		} else if (dialog == uploadDialog) {
			// The upload dialog's quit button abandons the running upload and closes the screen.
			uploadTask.cancel(false);
			finish();
		}
	}

	/**
	 * Accepts input only when no upload is running and there is something to post; when it passes,
	 * description holds the trimmed text.
	 */
	private boolean validateInput() {
		boolean isValid = false;
		if (uploadTask != null) {
			showToast(R.string.qa_upload_title);
		} else {
			description = descInput.getText().toString().trim();

			boolean hasNoInput = TextUtils.isEmpty(description);
			if (postType == POST_TYPE_ANSWER) {
				// An answer may be image only: it counts as empty only when both text and image
				// are missing, while a question always needs text.
				hasNoInput = imagePath == null & hasNoInput;
			}

			if (hasNoInput) {
				showToast(R.string.qa_desc_empty);
			} else {
				isValid = true;
			}
		}

		return isValid;
	}

	private void showImageMenu() {
		if (imageMenuDialog == null) {
			imageMenuDialog = new ChoiceDialog(this);
			imageMenuDialog.setTitle(R.string.please_choose);
			imageMenuDialog.setItems(R.array.qa_image_choices,
					this);
		}
		imageMenuDialog.show();
	}

	@Override
	public void onBackPressed() {
		if (uploadTask != null) {
			showUploadDialog();
		} else if (descInput.getText().length() > 0 || imagePath != null) {
			showDiscardDialog();
		} else {
			super.onBackPressed();
		}
	}

	private void showDiscardDialog() {
		if (discardDialog == null) {
			discardDialog = new ChoiceDialog(this);
			discardDialog.setTitle(R.string.qa_discard_title);
			discardDialog.setMessage(R.string.qa_discard_message);
			discardDialog.setNegativeButton(R.string.qa_discard_continue, null);
			discardDialog.setPositiveButton(R.string.qa_discard_quit, this);
			discardDialog.setButtonBackground(DialogInterface.BUTTON_POSITIVE,
					R.drawable.selector_btn_red);
		}
		discardDialog.show();
	}

	private void showUploadDialog() {
		// Both dialogs are built once and reused; only their positive buttons report back to
		// onClick(DialogInterface, int).
		if (uploadDialog == null) {
			uploadDialog = new ChoiceDialog(this);
			uploadDialog.setTitle(R.string.qa_upload_title);
			uploadDialog.setMessage(R.string.qa_upload_message);
			uploadDialog.setNegativeButton(R.string.qa_upload_wait, null);
			uploadDialog.setPositiveButton(R.string.qa_upload_quit, this);
			uploadDialog.setButtonBackground(DialogInterface.BUTTON_POSITIVE,
					R.drawable.selector_btn_red);
		}
		uploadDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {

		switch (requestCode) {
			case REQUEST_REF_FRIEND :
				if (resultCode == RESULT_OK) {
					String name = data.getStringExtra("extra_result");

					// The friend name goes in as a coloured reference span at the cursor without
					// removing text: with the cursor at 5, replace(5, 5, span) inserts before the
					// sixth character.
					int cursor = descInput.getSelectionStart();
					int color = getResources().getColor(R.color.ref_friend);
					CharSequence replacement = Logger.createRefSpan(name, name, color);
					descInput.getText().replace(cursor, cursor, replacement);
				}
				break;
		}

		if (resultCode == RESULT_OK) {
			imageChooser.onActivityResult(requestCode, data);
		}
	}

	private class PostTask extends ApiFormTask {

		/**
		 * API action string, TYPE_ASK or TYPE_ANSWER, also used to choose the record class for the
		 * result.
		 */
		private String postType;

		public PostTask(String postType, HashMap<String, String> formData,
		        HashMap<String, String> fileData) {
			super(PostActivity.this, QA_API_PATH, postType, formData, fileData);
			this.postType = postType;
		}

		@Override
		protected void onPreExecute() {
			getTitleBar().showProgress();
			imageView.setEnabled(false);
			descInput.setEnabled(false);
			// Recording the task here is what blocks resubmission and routes Back to the upload
			// dialog until handleResult clears it.
			uploadTask = this;
		}

		@Override
		protected void onPostExecute(MsResponse response) {
			handleResult(response);
		}

		protected void handleResult(MsResponse response) {
			getTitleBar().hideProgress();
			imageView.setEnabled(true);
			descInput.setEnabled(true);
			// The form is made usable again before the cancellation check, so it is restored
			// whether or not the result is used.
			uploadTask = null;

			if (isCancelled()) {
				return;
			}

			// Code 1 is the only success value; any other code is turned into an error message.
			if (response.code != 1) {
				showToast(MsResponse.buildErrorMessage(PostActivity.this,
						R.string.qa_upload_failed, response.code));
			} else {
				QaRecord record;
				if (TYPE_ASK.equals(postType)) {
					record = new Question();
				} else {
					record = new Answer();
				}

				// If the reply is not a JSON object, the record keeps its default id and no image
				// fields, but it is still returned.
				try {
					JSONObject data = new JSONObject(response.message);
					record.id = data.optInt("id");

					// The server's image name is stored and resolved to a URL only when an image
					// was uploaded.
					if (imagePath != null) {
						record.image = data.optString("image");
						record.imageUrl = ImageUrls.resolve(record.image);
					}

				} catch (JSONException e) {
					// go on with the locally known data
				}

				record.desc = description;
				// Whole seconds from the millisecond clock, e.g. 1,234,567 ms becomes 1,234.
				record.time = System.currentTimeMillis() / 1000;

				UserSession session = UserSession.getInstance(context);
				record.userInfo = session.getCurrentUser();

				Intent result = new Intent();
				// The extra is put on this same Intent after setResult, and it still arrives
				// because finish() delivers that object.
				setResult(RESULT_OK, result);

				if (TYPE_ASK.equals(postType)) {
					result.putExtra("Question",
							(Question) record);

				} else if (TYPE_ANSWER.equals(postType)) {
					result.putExtra("Answer",
							(Answer) record);
				}

				PostActivity.this.finish();
			}
		}
	}

}
