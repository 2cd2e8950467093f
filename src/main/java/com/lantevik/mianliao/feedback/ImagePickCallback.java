/*
 * Receives the image picker's result for FeedbackActivity. On success it shows the bitmap as a
 * cropped preview and stores the path that submitFeedback later uploads; on failure it shows a
 * toast.
 */
package com.lantevik.mianliao.feedback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImagePicker;

class ImagePickCallback implements ImagePicker.ImagePickerCallback {
	final FeedbackActivity activity;

	ImagePickCallback(FeedbackActivity feedbackactivity) {
		super();
		activity = feedbackactivity;
	}

	@Override
	public void onImagePicked(boolean flag, String s, Bitmap bitmap) {
		if (flag) {
			activity.imageView.setImageBitmap(bitmap);
			activity.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			activity.imagePath = s;
		} else {
			activity.showToast(R.string.qa_handle_image_failed);
		}
	}
}
