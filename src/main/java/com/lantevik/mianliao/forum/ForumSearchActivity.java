/*
 * Lets the user find forums of the current forum's type: with an empty search box it shows
 * recommended forums, otherwise paged search results matching the typed name. Text changes are
 * debounced through a Handler that later calls this activity's run(), which clears the list and
 * starts either RecommendTask or SearchTask. Both tasks fill the shared ForumAdapter and switch
 * the hint views and the pull-to-refresh mode. Forums created or opened from here report back
 * through onActivityResult, which updates the list and builds up a result intent for the caller.
 */
package com.lantevik.mianliao.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 搜索论坛的Activity。
 */
public class ForumSearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, SearchView.SearchTextListener, Runnable {

	private PullToRefreshListView listView;
	private ForumAdapter adapter;
	private TextView searchHintView, recommendHintView, changeRecommendView;
	/**
	 * Created in onCreate and used only to delay run() after typing; at most one run is pending at
	 * a time.
	 */
	private Handler handler;
	/**
	 * Latest text from the search box; read by run() and copied into each SearchTask when the task
	 * is built.
	 */
	private String keyword;
	/**
	 * Quiet period after the last keystroke before a request is sent.
	 */
	private static final long SEARCH_DELAY_MS = 500;
	/**
	 * Request codes that let onActivityResult tell a create result from a forum detail result.
	 */
	private static final int REQUEST_EDIT_FORUM = 100, REQUEST_OPEN_FORUM = 200;

	/** 已关注或删除的圈子需要放置releResult中 */
	private Intent resultIntent;
	/**
	 * Forums that the detail page reported as deleted; this list is the "forum_deleted" extra of
	 * resultIntent.
	 */
	private ArrayList<Forum> deletedForums;

	/** 当前圈子，其类型用于推荐和搜索请求 */
	private Forum forum;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_forum_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be present, because both request tasks read forum.type when building their
		// parameters.
		forum = getIntent().getParcelableExtra("forum");

		deletedForums = new ArrayList<Forum>();
		resultIntent = new Intent().putParcelableArrayListExtra("forum_deleted", deletedForums);

		getTitleBar().showTitleText(R.string.cf_add_more, null);
		getTitleBar().showRightButton(R.string.create, this);

		handler = new Handler();

		SearchView searchView = (SearchView) findViewById(R.id.sv_search);
		searchView.setHint(R.string.forum_search_input_hint);
		searchView.setOnSearchTextListener(this);

		searchHintView = (TextView) findViewById(R.id.tv_search_hint);
		recommendHintView = (TextView) findViewById(R.id.tv_recommend_hint);
		changeRecommendView = (TextView) findViewById(R.id.tv_change_recommend);

		listView = (PullToRefreshListView) findViewById(R.id.lv_result);
		((ListView) listView.getRefreshableView()).addFooterView(new View(this));
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);

		adapter = new ForumAdapter();
		listView.setAdapter(adapter);

		// With no keyword yet, the first screen shows recommendations rather than search results.
		loadRecommend();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_EDIT_FORUM:
				if (resultCode == RESULT_OK) {
					// After a successful create, the editor's extras are merged into the built-up
					// result, so deletions recorded earlier are returned with it, and this screen
					// closes.
					setResult(RESULT_FIRST_USER, resultIntent.putExtras(data));
					finish();
				}
				break;
			case REQUEST_OPEN_FORUM:
				// data may be null, in which case forum is null too.
				Forum forum = data == null ? null : (Forum) data.getParcelableExtra("forum");
				switch (resultCode) {
					// The changed forum replaces its list entry, and the caller's result is set
					// only when that forum was actually shown here.
					case 1:
						// 刷新列表中的数据
						if (adapter.refreshForum(forum)) {
							setResult(RESULT_FIRST_USER, resultIntent.putExtras(data));
						}
						break;
					// Result 2 marks a deleted forum: it leaves the list and is added to
					// deletedForums, which is carried by resultIntent.
					case 2:
						adapter.remove(forum);
						deletedForums.add(forum);
						setResult(RESULT_FIRST_USER, resultIntent);
				}
				break;
		}
	}

	@Override
	public void run() {
		// Clearing first keeps old rows from staying visible under a new keyword while the request
		// runs.
		adapter.clear();
		// An emptied search box falls back to recommendations; any other text starts a fresh
		// search from offset 0.
		if (TextUtils.isEmpty(keyword)) {
			loadRecommend();
		} else {
			loadSearchResults(true);
		}
	}

	@Override
	public void onSearchTextChanged(CharSequence text) {
		// Progress shows at once, before the delayed request starts; each task's onResult hides it
		// again.
		getTitleBar().showProgress();

		keyword = text.toString();
		// Dropping the pending run restarts the wait: typing "a", "b", "c" 200 ms apart sends only
		// one search, for "abc", 500 ms after the last key.
		handler.removeCallbacks(this);

		// 输入后等待一段时间再请求搜索
		handler.postDelayed(this, SEARCH_DELAY_MS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_change_recommend:
				loadRecommend();
				break;
			case R.id.tv_right:
				openEditForum();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen forum opens in its detail page, and its outcome comes back under
		// REQUEST_OPEN_FORUM.
		openForumDetail((Forum) parent.getItemAtPosition(position));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down reloads the current keyword from the first result.
		loadSearchResults(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling up asks for the next page, starting after the rows already shown.
		loadSearchResults(false);
	}

	/**
	 * 加载推荐圈子。
	 */
	private void loadRecommend() {
		new RecommendTask().executeTask();
	}

	/**
	 * 加载搜索结果。
	 *
	 * @param refresh 传true则替换结果列表，否则加到末尾
	 */
	private void loadSearchResults(boolean refresh) {
		// Appending uses the current row count as the offset: with 20 forums shown, the next
		// request sends offset=20.
		int offset = refresh ? 0 : adapter.getCount();
		new SearchTask(keyword, offset).executeTask();
	}

	private void openEditForum() {
		// 打开创建圈子页面
		Intent query = new Intent(this, EditForumActivity.class);
		query.putExtra("forum", forum);
		startActivityForResult(query, REQUEST_EDIT_FORUM);
	}

	private void openForumDetail(Forum forum) {
		// 打开圈子详情页面
		Intent query = new Intent(this, CourseForumActivity.class);
		query.putExtra("forum", forum);
		startActivityForResult(query, REQUEST_OPEN_FORUM);
	}

	/**
	 * Backs the list in both modes; keyword, when set, is highlighted in forum names.
	 */
	private class ForumAdapter extends ArrayAdapter<Forum> {
		private String keyword;
		private int highlightColor;

		public ForumAdapter() {
			// Resource id 0 is passed because getView inflates its own rows and never uses
			// ArrayAdapter's default view.
			super(ForumSearchActivity.this.getApplicationContext(), 0);
			highlightColor = getResources().getColor(R.color.txt_keyword);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_forum_search, parent, false);
			}

			Forum forum = getItem(position);
			((ProImageView) convertView.findViewById(R.id.iv_icon)).loadImage(
					forum.iconUrl, R.drawable.ic_avatar_forum);

			// A VIP badge wins over the ordinary forum badge; with neither, the view is hidden so
			// a recycled row does not keep a previous forum's badge.
			ImageView badgeView = (ImageView) convertView.findViewById(R.id.iv_badge);
			if (forum.isVip()) {
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setImageResource(R.drawable.ic_vip);
			} else if (forum.hasBadge()) {
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setImageResource(R.drawable.ic_forum_badge);
			} else {
				badgeView.setVisibility(View.GONE);
			}

			Logger.setText(convertView, R.id.tv_name, Logger.highlight(forum.name, keyword, highlightColor));
			Logger.setText(convertView, R.id.tv_member, getContext().getString(R.string.forum_member_count, forum.memberCount));
			Logger.setText(convertView, R.id.tv_thread, getContext().getString(R.string.forum_thread_count, forum.threadCount));
			return convertView;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public void appendResults(MsResponse response, boolean replaceAll) {
			// Notifications are paused so that clearing and adding many forums causes one list
			// refresh at the end; notifyDataSetChanged also turns automatic notification back on.
			setNotifyOnChange(false);
			if (replaceAll) {
				clear();
			}

			JSONArray results = response.getResponseArray();
			// A missing response array counts as zero results, so a replacing call just empties
			// the list.
			int resultCount = results == null ? 0 : results.length();
			if (resultCount > 0) {
				for (int i = 0; i < resultCount; i++) {
					Forum forum = Forum.fromJson(results.optJSONObject(i));
					// Entries that Forum.fromJson does not turn into a forum are skipped.
					if (forum != null) {
						add(forum);
					}
				}
			}

			notifyDataSetChanged();
		}

		public boolean refreshForum(Forum forum) {
			boolean refreshed = false;
			// getPosition finds the entry equal to forum under Forum.equals; -1 means it is not
			// listed and nothing changes.
			int pos = getPosition(forum);
			if (pos != -1) {
				setNotifyOnChange(false);
				// Removing and inserting at the same index swaps in the returned object, so its
				// updated fields show without moving the row.
				remove(forum);
				insert(forum, pos);
				notifyDataSetChanged();
				refreshed = true;
			}
			return refreshed;
		}
	}

	/**
	 * Loads recommendations for forum.type; while this mode is shown, the search hint is hidden
	 * and pulling is disabled, since recommendations are not paged.
	 */
	private class RecommendTask extends RequestTask {
		private RecommendTask() {
			super(getApplicationContext(), ApiUrls.FORUM_RECOMMEND);
		}

		@Override
		protected String buildParams() {
			return "type=" + forum.type;
		}

		@Override
		protected void onPreExecute() {
			getTitleBar().showProgress();
			searchHintView.setVisibility(View.GONE);
			recommendHintView.setVisibility(View.VISIBLE);
			changeRecommendView.setVisibility(View.VISIBLE);
			// The change-recommendation control stays disabled until a result arrives, so it
			// cannot start overlapping requests.
			changeRecommendView.setEnabled(false);
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		@Override
		protected void onResult(MsResponse response) {
			getTitleBar().hideProgress();
			changeRecommendView.setEnabled(true);
			if (MsResponse.isSuccess(response)) {
				// Clearing the keyword removes highlighting left over from an earlier search.
				adapter.setKeyword(null);
				adapter.appendResults(response, true);
			} else {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(), R.string.forum_recommended_tst_failed, response.code));
			}
		}
	}

	/**
	 * Keeps its own keyword and offset, so a result is highlighted and merged for the text it was
	 * sent with, even if the user keeps typing.
	 */
	private class SearchTask extends RequestTask {
		private String keyword;
		private int offset;

		private SearchTask(String keyword, int offset) {
			super(getApplicationContext(), ApiUrls.FORUM_SEARCH);
			this.keyword = keyword;
			this.offset = offset;
		}

		@Override
		protected String buildParams() {
			return "type=" + forum.type + "&name=" + Logger.urlEncode(keyword) + "&offset=" + offset;
		}

		@Override
		protected void onPreExecute() {
			searchHintView.setVisibility(View.VISIBLE);
			recommendHintView.setVisibility(View.GONE);
			changeRecommendView.setVisibility(View.GONE);
			// Search results page in both directions: pull down to reload, pull up for more.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		protected void onResult(MsResponse response) {
			getTitleBar().hideProgress();
			// The pull indicator is reset whether the request succeeded or not.
			listView.onRefreshComplete();
			if (MsResponse.isSuccess(response)) {
				adapter.setKeyword(keyword);
				// Offset 0 replaces the list; any later offset appends the next page.
				adapter.appendResults(response, offset == 0);
			} else {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(), R.string.forum_search_tst_failed, response.code));
			}
		}
	}
}
