/*
 * Finds a look-alike face. A face is first detected from one of three sources: the current user's
 * avatar, a profile picked later, or a picture chosen through ImagePicker. The CacheManager
 * singleton then searches for a similar face in the chosen category, and the match is shown with
 * its similarity. The steps alternate with CacheManager callbacks: startSearch calls detectFace
 * and is answered by onFaceFound or onFaceError, then the search button calls searchSimilar and is
 * answered by onFaceSearchDone. setControlsEnabled blocks input during each step. selectedFace
 * stays null until detection succeeds, so a search can't start without a face.
 */
package com.lantevik.mianliao.contact;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.Face;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.CacheManager;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.profile.ProfileActivity;

public class FaceMatchActivity extends BaseActivity implements
		DialogInterface.OnClickListener, View.OnClickListener, 
		CacheManager.FaceSearchListener, ImagePicker.ImagePickerCallback {
	
	private static final String TAG = "FaceMatchActivity";
	private static final int TAG_HASH = TAG.hashCode();
	
	private static final int REQUEST_PROFILE = 100;
	
	private View setPictureLayout;
	private View categoryLayout;
	private ProImageView avatarView;
	private ProImageView similarView;
	private Button searchButton;
	private TextView categoryView;
	private TextView infoView;
	private TextView questionMarkView;
	
	/**
	 * Animation shown in similarView while searchSimilar runs.
	 */
	private AnimationDrawable searchAnimation;
	private int similarityColor;
	private int similarityTextSize;
	
	/**
	 * The user whose avatar is analysed. It starts as an empty UserInfo, whose null avatar lets
	 * the first setTargetUser always proceed.
	 */
	private UserInfo targetUser;
	/**
	 * Face from the last successful detection. It is null while a new picture or target is being
	 * detected, which blocks searching.
	 */
	private Face selectedFace;
	/**
	 * Picker bitmap currently shown in avatarView. It is recycled when replaced and in onDestroy.
	 */
	private Bitmap pictureBitmap;
	/**
	 * Last search result; its faceId is used to open the matched user's profile.
	 */
	private Face matchedFace;
	/**
	 * Dialog labels: index 0 is the couple category (opposite gender) and index 1 is the face's
	 * own gender, relabelled in showFaceReady.
	 */
	private String[] categories;
	private ChoiceDialog categoryDialog;
	
	private CacheManager faceSearcher;
	private ImagePicker imagePicker;
	/**
	 * Gender value passed to searchSimilar. It defaults to the face's opposite gender.
	 */
	private String selectedCategory;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_face_match;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle(R.string.adc_face_match, null);
		
		Resources res = getResources();
		searchAnimation = (AnimationDrawable) res.getDrawable(R.drawable.anim_search_faces);
		similarityColor = res.getColor(R.color.face_similarity);
		similarityTextSize = res.getDimensionPixelSize(R.dimen.face_similarity_size);

		setPictureLayout = findViewById(R.id.ll_set_picture);
		categoryLayout = findViewById(R.id.ll_set_category);
		avatarView = (ProImageView) findViewById(R.id.iv_avatar);
		similarView = (ProImageView) findViewById(R.id.iv_similar);
		searchButton = (Button) findViewById(R.id.btn_search);
		categoryView = (TextView) findViewById(R.id.tv_category);
		infoView = (TextView) findViewById(R.id.tv_info);
		questionMarkView = (TextView) findViewById(R.id.tv_question_mark);
		
		faceSearcher = CacheManager.getInstance(this);
		// Paired with removeListener in onDestroy.
		faceSearcher.addListener(this);
		imagePicker = new ImagePicker(this, this);
		
		categories = new String[] {
				res.getString(R.string.face_category_couple),
				res.getString(R.string.face_category_male) };
		targetUser = new UserInfo();
		setTargetUser(UserSession.getInstance(this).getCurrentUser());
	}
	
	@Override
	protected void onDestroy() {
		faceSearcher.removeListener(this);
		if (pictureBitmap != null) {
			pictureBitmap.recycle();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The profile screen reports a chosen user with result code 1, which differs from
		// RESULT_OK. Any other RESULT_OK result goes to the picker.
		if (requestCode == REQUEST_PROFILE && resultCode == 1) {
			setTargetUser((UserInfo) data.getParcelableExtra("extra_user_info"));
		} else if (resultCode == Activity.RESULT_OK) {
			imagePicker.handleResult(requestCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_set_picture:
			imagePicker.showPicker();
			break;
		case R.id.ll_set_category:
			showCategoryDialog();
			break;
		case R.id.btn_search:
			// Checks run in order: no network first, then no detected face. Either one shows a
			// message instead of searching.
			if (!Logger.isNetworkAvailable(this)) {
				infoView.setText(R.string.no_network);
			} else if (selectedFace == null) {
				infoView.setText(R.string.face_error_no_face);
			} else {
				showSearching();
				faceSearcher.searchSimilar(selectedFace, selectedCategory);
			}
			break;
		case R.id.iv_similar:
			if (matchedFace != null) {
				Intent intent = new Intent(this, ProfileActivity.class);
				intent.putExtra("extra_user_face_id", matchedFace.faceId);
				startActivityForResult(intent, REQUEST_PROFILE);
			}
			break;
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == categoryDialog) {
			if (selectedFace != null) {
				// Choice 0 searches the opposite gender and choice 1 the face's own. Before any
				// face is detected, only the label changes.
				selectedCategory = (which == 0 ? selectedFace.getOppositeGender() : selectedFace.gender);
			}
			categoryView.setText(categories[which]);
		}
	}

	@Override
	public void onFaceError(String message) {
		getTitleBar().hideProgress();
		// Hides the progress that startSearch showed.
		showError(message);
	}

	@Override
	public void onFaceFound(Face face) {
		getTitleBar().hideProgress();
		showFaceReady(face);
	}

	@Override
	public void onFaceSearchDone(Face matched) {
		showResult(matched);
	}

	@Override
	public void onPictureSet(boolean success, final String path, final Bitmap bitmap) {
		if (success) {
			// The previous bitmap is recycled only after avatarView shows the new one.
			avatarView.setImageBitmap(bitmap);
			if (pictureBitmap != null) {
				pictureBitmap.recycle();
			}
			pictureBitmap = bitmap;
			// Clearing the face forces a fresh detection for the new picture.
			selectedFace = null;
			startSearch(bitmap, null);
		} else {
			showError(getString(R.string.face_error_set_pic));
		}
	}
	
	private void setTargetUser(UserInfo user) {
		// A user with the same avatar as the current target is ignored, so coming back with the
		// same profile does not repeat detection.
		if (targetUser.avatar == null || !targetUser.avatar.equals(user.avatar)) {
			targetUser = user;
			selectedFace = null;
			avatarView.loadImage(targetUser.avatar, targetUser.getDefaultAvatar());
			if (Logger.isNetworkAvailable(this)) {
				startSearch(null, targetUser.avatarFull);
			} else {
				// Without network no detection starts, the controls are disabled and a message is
				// shown.
				setControlsEnabled(false);
				infoView.setText(R.string.no_network);
			}
		}
	}
	
	private void startSearch(Bitmap bitmap, String url) {
		// With neither a bitmap nor a URL nothing happens, and the controls are left as they were.
		if (bitmap != null || !TextUtils.isEmpty(url)) {
			setControlsEnabled(false);
			getTitleBar().showProgress();
			faceSearcher.detectFace(bitmap, url);
		}
	}
	
	private void showFaceReady(Face face) {
		setControlsEnabled(true);
		searchButton.setText(R.string.face_search_start);
		categoryView.setText(categories[0]);
		infoView.setText("");
		questionMarkView.setVisibility(View.VISIBLE);
		similarView.setVisibility(View.GONE);
		
		selectedCategory = face.getOppositeGender();
		// Label for choice 1: the male label for a "Male" face, the female label for any other
		// gender value.
		categories[1] = getString("Male".equals(face.gender) ? 
				R.string.face_category_male : R.string.face_category_female);
		selectedFace = face;
	}
	
	private void showSearching() {
		setControlsEnabled(false);
		infoView.setText(R.string.face_searching_desc);
		questionMarkView.setVisibility(View.GONE);
		similarView.setVisibility(View.VISIBLE);
		similarView.setImageDrawable(searchAnimation);
		searchAnimation.start();
	}
	
	private void showResult(Face matched) {
		setControlsEnabled(true);
		searchAnimation.stop();
		searchButton.setText(R.string.face_search_continue);

		// Two decimals plus a percent sign, e.g. similarity 87.456 gives "87.46%". That substring
		// is then coloured and enlarged inside the description.
		String s1 = String.format("%.2f%%", matched.similarity);
		String s2 = getString(R.string.face_result_desc, s1);
		infoView.setText(Logger.highlightSize(Logger.highlightColor(s2, s1, similarityColor, false), s1, similarityTextSize, false));
		similarView.loadImage(matched.url, 0);
		
		matchedFace = matched;
	}
	
	private void showError(String message) {
		setControlsEnabled(true);
		searchAnimation.stop();
		infoView.setText(message);
		questionMarkView.setVisibility(View.VISIBLE);
		similarView.setVisibility(View.GONE);
	}
	
	private void setControlsEnabled(boolean enabled) {
		setPictureLayout.setEnabled(enabled);
		categoryLayout.setEnabled(enabled);
		searchButton.setEnabled(enabled);
		// Dropping the click listener also stops the match image from opening a profile while
		// busy.
		similarView.setOnClickListener(enabled ? this : null);
	}
	
	private void showCategoryDialog() {
		// Built once and reused. It receives the categories array, with this activity as its click
		// listener.
		if (categoryDialog == null) {
			categoryDialog = new ChoiceDialog(this);
			categoryDialog.setTitle(R.string.face_set_category);
			categoryDialog.setItems(categories, this);
		}
		categoryDialog.show();
	}
}
