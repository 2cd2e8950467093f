/*
 * Full-screen pager over images given by Intent extras, with a page indicator, tap to close and a
 * save button that copies the current page's cached file into the picture directory. A URL list
 * takes priority; otherwise a single URL and a single local path each become a page.
 */
package com.lantevik.mianliao.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.PageIndicator;
import com.lantevik.mianliao.net.ImageLoader2;
import com.lantevik.mianliao.net.Logger;

import java.io.File;
import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ImageActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "ImageActivity";

	public static final String EXTRA_FILE_URL = "extra_file_url";
	public static final String EXTRA_FILE_URLS = "extra_file_urls";
	public static final String EXTRA_FILE_PATH = "extra_file_path";
	public static final String EXTRA_FILE_INDEX = "extra_file_index";

	private GalleryViewPager viewPager;
	private ArrayList<String> urls;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image);
		viewPager = (GalleryViewPager) findViewById(R.id.gvp_images);

		Intent intent = getIntent();
		urls = intent.getStringArrayListExtra(EXTRA_FILE_URLS);
		// With both a URL and a path the pager gets two pages, URL first.
		if (urls == null || urls.size() == 0) {
			String url = intent.getStringExtra(EXTRA_FILE_URL);
			String path = intent.getStringExtra(EXTRA_FILE_PATH);
			if (TextUtils.isEmpty(url) && TextUtils.isEmpty(path)) {
				showToast(R.string.ia_invalid_image_uri);
				finish();
				return;
			}
			// Init list of URLs for images and set for view pager adapter.
			urls = new ArrayList<String>();
			if (!TextUtils.isEmpty(url)) {
				urls.add(url);
			}
			if (!TextUtils.isEmpty(path)) {
				urls.add(path);
			}
		}

		ImagePagerAdapter adapter = new ImagePagerAdapter(this, urls);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(adapter);

		PageIndicator page = (PageIndicator) findViewById(R.id.pi_images);
		// The indicator appears only for two or more pages; the start index applies only within 1
		// to size−1, as 0 is the default.
		if (urls.size() == 1) {
			page.setVisibility(View.GONE);
		} else {
			page.setNumPages(urls.size());
			viewPager.setOnPageChangeListener(new ImagePageChangeListener(this,
					page));
			int index = intent.getIntExtra(EXTRA_FILE_INDEX, 0);
			if (index > 0 && index < urls.size()) {
				viewPager.setCurrentItem(index);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Every finish, including the early one in onCreate, plays the slide animations.
		super.finish();
		overridePendingTransition(R.anim.activity_slide_left_in,
				R.anim.activity_slide_right_out);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_save:
			// Saving works only once the image is cached; otherwise a downloading notice is shown.
			if (!Logger.isStorageAvailable()) {
				showToast(R.string.storage_not_available);
				break;
			}
			ImageLoader2 loader = ImageLoader2.getInstance(this);
			int index = viewPager.getCurrentItem();
			String key = urls.get(index);
			if (loader.isCached(key)) {
				String from = loader.getCachedPath(key);
				// ".png" for "a/b.png"; ".jpg" when the path has no dot past its first character.
				int i = from.lastIndexOf('.');
				String ext = i > 0 ? from.substring(i) : ".jpg";
				File dir = Logger.getPictureDir();
				// Hash of the cached path plus page index, so saving again finds the file and
				// skips the copy.
				File to = new File(dir.getAbsolutePath() + "/image_"
						+ Math.abs(from.hashCode()) + "_" + index + ext);
				if (to.isFile() || Logger.copyFile(new File(from), to)) {
					Uri uri = Uri.fromFile(to);
					// Lets the media scanner index the new file.
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					showToast(getString(R.string.ia_image_saved, to));
				} else {
					showToast(R.string.ia_image_save_failed);
				}
			} else {
				showToast(R.string.ia_downloading);
			}
			break;
		// Any other clicked view closes the activity.
		default:
			finish();
			break;
		}
	}

	private void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
