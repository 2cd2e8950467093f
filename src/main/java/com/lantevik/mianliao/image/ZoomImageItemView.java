/*
 * One zoomable gallery page: a hidden TouchImageView and a centred spinner until an image arrives.
 * setImage sends http addresses to ImageLoader2, which later calls onImageDownloaded with a local
 * copy, and decodes local files directly with LocalImageLoadTask; both routes end by showing the
 * bitmap.
 */
package com.lantevik.mianliao.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImageLoader2;

import java.io.File;

import ru.truba.touchgallery.TouchView.TouchImageView;

public class ZoomImageItemView extends RelativeLayout implements
		ImageLoader2.ImageLoadCallback {

	protected TouchImageView imageView;

	protected ProgressBar progressBar;

	private String imageUrl;

	public ZoomImageItemView(Context context) {
		super(context);
		imageView = new TouchImageView(context);
		addView(imageView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setVisibility(View.GONE);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(layoutParams);
		progressBar.setIndeterminate(true);
		addView(progressBar);
	}

	/**
	 * uri must be non-null; a string that is neither an http address nor an existing file leaves
	 * the spinner running.
	 */
	public void setImage(String uri) {
		imageUrl = uri;
		ImageLoader2 loader = ImageLoader2.getInstance(getContext());
		if (uri.startsWith("http")) {
			if (getContext() != null) {
				loader.loadImage(uri, this, false);
			}
		} else if (isLocalFile(uri)) {
			loadLocalImage(uri);
		}
	}

	private boolean isLocalFile(String uri) {
		return !TextUtils.isEmpty(uri) && new File(uri).isFile();
	}

	private void loadLocalImage(String uri) {
		new LocalImageLoadTask(this, uri).start(new Void[0]);
	}

	@Override
	public void onImageDownloaded(boolean success, String url, String localPath) {
		// Callbacks for any url other than the last one set are ignored, so a stale download
		// cannot replace this page; on failure a fallback drawable replaces the spinner.
		if (imageUrl.equals(url)) {
			if (success) {
				loadLocalImage(localPath);
			} else {
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.bg_back_circle);
			}
		}
	}

	/**
	 * Sets the scale type.
	 * 
	 * @param scaleType
	 *            the new scale type
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		imageView.setScaleType(scaleType);
	}

	/**
	 * Gets the image view.
	 * 
	 * @return the image view
	 */
	public TouchImageView getImageView() {
		return imageView;
	}

}
