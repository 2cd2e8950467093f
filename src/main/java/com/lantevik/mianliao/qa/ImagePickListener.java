package com.lantevik.mianliao.qa;

import android.graphics.Bitmap;
import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImagePicker;

/**
 * Takes the picture picked for a post: it is kept as the post's image and shown, or a failure is
 * toasted.
 */
class ImagePickListener implements ImagePicker.ImagePickerCallback {

	private final PostActivity activity;

	ImagePickListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSaveResult(boolean success, String path, Bitmap bitmap) {
		if (success) {
			activity.imagePath = path;
			activity.imageView.setImageBitmap(bitmap);
			activity.imageView.setVisibility(View.VISIBLE);
		} else {
			activity.showToast(R.string.qa_handle_image_failed);
		}
	}
}
