/*
 * Shows a pull-to-refresh list of news of the type given by EXTRA_LIST_TYPE, fetched in pages
 * through the shared NewsManager. Pull down reloads from the newest; pull up asks for items older
 * than the last one shown, and results with code 1 replace or extend the adapter depending on
 * isRefreshing. Tapping an item opens NewsDetailsActivity.
 */
package com.lantevik.mianliao.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

public class NewsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		ApiAsyncTask.TaskCallback {

	public static final String EXTRA_LIST_TYPE = "extra_list_type";
	
	private PullToRefreshListView listView;
	private NewsAdapter adapter;
	private NewsManager newsController;
	
	private int listType;
	private boolean isRefreshing;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.main_tab_news;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitle(R.string.tab_news, null);
		
		newsController = NewsManager.getInstance(this);
		newsController.setCallback(this);
		
		// Defaults to 0; type 2 hides the source name in rows, as does Logger.isSourceVisible
		// returning false.
		listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
		
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_news);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		adapter = new NewsAdapter(this);
		adapter.setShowSource(2 != listType
				&& Logger.isSourceVisible(this));
		listView.setAdapter(adapter);
		
		getTitleBar().showProgress();
		loadNews(true);
	}
	
	@Override
	protected void onDestroy() {
		adapter.release();
		// No null checks here, since onCreate has no early exit and always sets both.
		newsController.removeCallback(this);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Asking the parent resolves the position through the list's own adapter, which accounts
		// for any header rows; a null item is skipped.
		News news = (News) parent.getItemAtPosition(position);
		if (news != null) {
			Intent intent = new Intent(this, NewsDetailsActivity.class);
			// Passing a copy here.
			intent.putExtra("News", new News(news));
			startActivity(intent);
		}
	}

	// Pull down: reload from the start
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNews(true);
	}

	// Pull up: load more
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNews(false);
	}

	@Override
	public void onStart2(int requestCode) {
		// no op
	}

	@Override
	public void onResult(int requestCode, MsResponse response) {
		// Only news pages are handled; progress and the pull indicator are cleared even on
		// failure.
		if (1 == requestCode) {
			getTitleBar().hideProgress();
			listView.onRefreshComplete();
			if (MsResponse.isSuccess(response) && response.data != null) {
				@SuppressWarnings("unchecked")
				List<News> newsItems = (List<News>) response.data;
				if (isRefreshing) {
					adapter.replaceAll(newsItems);
				} else {
					adapter.appendAll(newsItems);
				}
			}
		}
	}

	private void loadNews(boolean isRefreshing) {
		this.isRefreshing = isRefreshing;
		int count = adapter.getCount();
		// Refresh or an empty list sends 0; load-more sends the last row's publishTime, so if the
		// last item has publishTime 1000 the next page is asked with limit 1000.
		int publishTimeLimit = (isRefreshing || (count == 0)) ? 0 :
				((News) adapter.getItem(count - 1)).publishTime;
		newsController.fetchNews(publishTimeLimit, listType);
	}
}
