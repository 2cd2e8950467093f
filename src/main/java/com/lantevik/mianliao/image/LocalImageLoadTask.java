/*
 * Decodes an image file off the UI thread, then shows it in its ZoomImageItemView, hiding the
 * progress bar and fading the image in.
 */
package com.lantevik.mianliao.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.BaseAsyncTask;

class LocalImageLoadTask extends BaseAsyncTask {

	final ZoomImageItemView holder;

	final String path;

	LocalImageLoadTask(ZoomImageItemView holder, String path) {
		this.holder = holder;
		this.path = path;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The parameters carry nothing; the path comes from the constructor.
		return decodeImage((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

	protected Bitmap decodeImage(Void... values) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Purgeable decoding lets the system reclaim pixel memory; decodeFile returns null for an
		// unreadable file, which leaves the view empty.
		opts.inPurgeable = true;
		return BitmapFactory.decodeFile(path, opts);
	}

	protected void showBitmap(Bitmap decodedImage) {
		holder.imageView.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);
		holder.imageView.setImageBitmap(decodedImage);
		Animation animation = AnimationUtils.loadAnimation(holder.getContext(),
				R.anim.image_fade_in);
		holder.imageView.startAnimation(animation);
	}
}
