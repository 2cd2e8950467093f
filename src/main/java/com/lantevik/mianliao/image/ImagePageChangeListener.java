/*
 * Keeps the page indicator in step with the pager by passing it each newly selected position;
 * scroll and scroll-state callbacks do nothing here.
 */
package com.lantevik.mianliao.image;

import android.support.v4.view.ViewPager;

import com.lantevik.mianliao.component.PageIndicator;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageActivity activity;

	final PageIndicator indicator;

	ImagePageChangeListener(ImageActivity activity, PageIndicator indicator) {
		this.activity = activity;
		this.indicator = indicator;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		indicator.setCurrentPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
