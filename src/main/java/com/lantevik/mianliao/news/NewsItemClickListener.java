/*
 * Opens the detail screen for a tapped banner image, using the News stored in the view's tag, and
 * logs the click.
 */
package com.lantevik.mianliao.news;

import android.content.Intent;
import android.view.View;

import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.net.PageTracker;

class NewsItemClickListener implements View.OnClickListener {

	final NewsTabFragment.BannerAdapter adapter;

	NewsItemClickListener(NewsTabFragment.BannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		News news = (News) v.getTag();
		Intent intent = new Intent(adapter.context, NewsDetailsActivity.class);
		// Hands over a new News built from the tagged one rather than the tag object itself.
		intent.putExtra("News", new News(news));
		adapter.context.startActivity(intent);
		PageTracker.trackBannerClick(adapter.context, news);
	}

}
