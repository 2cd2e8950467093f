package com.lantevik.mianliao.qa;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the questions from the start, pull-up loads the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final QaActivity activity;

	RefreshListener(QaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadQuestions(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadQuestions(false);
	}
}
