package com.lantevik.mianliao.image;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;

/**
 * Pager adapter that builds one zoomable view per image URI.
 */
public class ImagePagerAdapter extends BasePagerAdapter {

	/**
	 * Instantiates a new image pager adapter.
	 * 
	 * @param context
	 *            the context
	 * @param images
	 *            the images
	 */
	public ImagePagerAdapter(Context context, List<String> images) {
		super(context, images);
	}

	// Points the pager at the image view of the given item.
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).mCurrentView = ((ZoomImageItemView) object)
				.getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is added at container index 0 and returned as the page object, which the
		// override above casts back to ZoomImageItemView.
		ZoomImageItemView view = new ZoomImageItemView(mContext);
		view.setImage(mResources.get(position));
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(view, 0);
		return view;
	}

}
