/*
 * Shows forum posts that carry events in a pull-to-refresh list with three tabs (latest, owned,
 * attended), each backed by its own cached list. A tab selection reaches showType, which points
 * currentPosts at that tab's list and fetches it the first time the tab is shown. Pulls go through
 * loadEvents, which works out an offset and starts a FetchEventsTask; the task fills the list
 * matching its request type. Tapping a row opens the post details for a result, and
 * onActivityResult then replaces or removes that post in the current list.
 */
package com.lantevik.mianliao.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.selection.SelectableItem;
import com.lantevik.mianliao.component.selection.SelectionManager;
import com.lantevik.mianliao.component.selection.TextSelectableItem;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛活动列表
 * 
 * @see ForumPostDetailsActivity
 */
public class ForumEventsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		SelectionManager.OnSelectionChangedListener {

	/**
	 * Index of the tab to select at start; onCreate replaces values outside
	 * TAB_LATEST..TAB_ATTENDED with TAB_LATEST. The tab constants must match the order in which
	 * onCreate adds items to tabSwitcher, because onSelectionChanged maps indexes back to tabs.
	 */
	public static final String EXTRA_DEFAULT_TAB = "extra_default_tab";
	public static final int TAB_LATEST = 0;
	public static final int TAB_OWNED = 1;
	public static final int TAB_ATTENDED = 2;

	private PullToRefreshListView listView;

	private ArrayList<CfPost> latestPosts = new ArrayList<>();
	private ArrayList<CfPost> ownedPosts = new ArrayList<>();
	private ArrayList<CfPost> attendedPosts = new ArrayList<>();
	private SelectionManager tabSwitcher;
	/**
	 * Number of suggested posts at the head of latestPosts after a fresh latest load; loadEvents
	 * subtracts it so the paging offset counts only regular list items.
	 */
	private int suggestedCount;

	/**
	 * 当前正在查看的列表（最新，我拥有的，我参与的）
	 */
	ArrayList<CfPost> currentPosts = new ArrayList<>();
	private ApiUrls currentType; 
	/**
	 * Types fetched at least once; showType checks it so each tab triggers a network load only on
	 * its first showing.
	 */
	private ArrayList<ApiUrls> loadedTypes = new ArrayList<>();

	private BaseAdapter adapter = new ForumEventsAdapter(this);

	/**
	 * 从帖子详情返回时更新或移除对应的帖子
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the returned post by threadId: resultCode 1 swaps in the updated post at the
		// same position, 2 removes it, and other codes change nothing. Only the first match is
		// handled before returning.
		if (requestCode == getUniqueId() && data != null) {
			CfPost post = (CfPost) data.getParcelableExtra("cf_post");
			if (post != null) {
				int size = currentPosts.size();
				switch (resultCode) {
				case 1:
				case 2:
					for (int i = 0; i < size; i++) {
						if (currentPosts.get(i).threadId == post.threadId) {
							currentPosts.remove(i);
							if (resultCode == 1) {
								currentPosts.add(i, post);
							}
							adapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_thumb:
			// The thumbnail's tag holds the image URL that is passed to the image viewer; views
			// without a String tag do nothing.
			if (v.getTag() != null && v.getTag() instanceof String) {
				Intent intent = new Intent(this, ImageActivity.class);
				intent.putExtra("extra_file_url", (String) v.getTag());
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CfPost post = (CfPost) parent.getItemAtPosition(position);
		if (post != null) {
			Intent intent = new Intent(ForumEventsActivity.this, ForumPostDetailsActivity.class);
			intent.putExtra("cf_post", post);
			startActivityForResult(intent, getUniqueId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init UI
		getTitleBar().setTextById(R.string.fe_list, null);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_events);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);

		// init vars
		tabSwitcher = new SelectionManager();
		tabSwitcher.setListener(this);
		tabSwitcher.addItem(new TextSelectableItem((TextView) findViewById(R.id.tv_latest)));
		tabSwitcher.addItem(new TextSelectableItem((TextView) findViewById(R.id.tv_owned)));
		tabSwitcher.addItem(new TextSelectableItem((TextView) findViewById(R.id.tv_attended)));
		// select initial tab
		int initTab = getIntent().getIntExtra(EXTRA_DEFAULT_TAB, TAB_LATEST);
		// Clamps the requested tab so selectIndex only receives one of the three existing indexes.
		if (initTab < TAB_LATEST || initTab > TAB_ATTENDED) {
			initTab = TAB_LATEST;
		}
		tabSwitcher.selectIndex(initTab);
		// The progress indicator is hidden again in FetchEventsTask.onResult, on both success and
		// failure.
		getTitleBar().showProgress();
	}

	/**
	 * 刷新列表
	 * 
	 * @param returnToTop
	 *            是否从头开始加载
	 */
	private void loadEvents(boolean returnToTop) {
		int offset = 0;
		// Example: on the latest tab with suggestedCount 3 and 23 posts shown, a pull-up requests
		// offset 20. On the owned tab with 15 posts it requests 15. A pull-down always uses 0.
		if (currentType == ApiUrls.EVENTS_LATEST) {
			//从推荐下面开始
			offset = suggestedCount;
		}
		if (!returnToTop) {
			offset = currentPosts.size() - offset;
		} else {
			offset = 0;
		}
		new FetchEventsTask(currentType, offset).executeTask(new Void[0]);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadEvents(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadEvents(false);
	}

	/**
	 * 切换到指定类型的帖子列表
	 * <p>
	 * 若该类型尚未加载过，则异步从服务器拉取
	 * 
	 * @see #loadEvents(boolean)
	 * @see #loadedTypes
	 */
	private void showType(ApiUrls tab, ArrayList<CfPost> posts) {
		// currentPosts is reassigned first so the adapter reads the new tab's list. On a first
		// showing, currentType is set before loadEvents because that method reads it for both the
		// offset and the request type. Reselecting the already-current loaded tab returns without
		// refreshing.
		currentPosts = posts;
		if (!loadedTypes.contains(tab)) {
			loadedTypes.add(tab);
			currentType = tab;
			listView.setRefreshing();
			loadEvents(true);
		} else if (currentType == tab) {
			return;
		}
		currentType = tab;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSelectionChanged(int index, boolean selected, SelectableItem item) {
		if (selected) {
			switch (index) {
			case TAB_OWNED:
				showType(ApiUrls.EVENTS_OWNED, ownedPosts);
				break;
			case TAB_ATTENDED:
				showType(ApiUrls.EVENTS_ATTENDED, attendedPosts);
				break;
			case TAB_LATEST:
			default:
				showType(ApiUrls.EVENTS_LATEST, latestPosts);
				break;
			}
		}
	}

	/**
	 * 根据type的不同，缓存到不同的列表
	 */
	private class FetchEventsTask extends RequestTask {

		/**
		 * targetList is fixed at construction, so a response lands in its own type's list even if
		 * the user switched tabs while it was loading.
		 */
		private int offset;
		private ArrayList<CfPost> targetList;

		public FetchEventsTask(ApiUrls type, int offset) {
			super(ForumEventsActivity.this.getApplicationContext(), type);
			this.offset = offset;
			if (type == ApiUrls.EVENTS_OWNED) {
				targetList = ownedPosts;
			} else if (type == ApiUrls.EVENTS_ATTENDED) {
				targetList = attendedPosts;
			} else {
				targetList = latestPosts;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			onResult((MsResponse) result);
		}

		@Override
		protected String buildParams() {
			StringBuilder sb = new StringBuilder();
			sb.append("offset=").append(offset);
			return sb.toString();
		}

		@Override
		protected void onResult(MsResponse r) {
			super.onResult(r);
			getTitleBar().hideProgress();
			listView.onRefreshComplete();
			if (MsResponse.isSuccess(r)) {
				// Offset 0 marks a fresh load, so the cached list is cleared before the new page
				// is appended.
				if (offset == 0) {
					targetList.clear();
				}
				if (getRequest() == ApiUrls.EVENTS_LATEST) {
					// The latest response is an object holding "suggested" and "list" arrays.
					// Suggested posts are parsed only on a fresh load and before the list, so they
					// always lead latestPosts.
					JSONObject o = r.json.optJSONObject("response");
					if (offset == 0) {
						parsePosts(o.optJSONArray("suggested"), true);
						//解析推荐贴时，记录推荐贴的条数
						suggestedCount = targetList.size();
					}
					parsePosts(o.optJSONArray("list"), false);
				} else {
					// For owned and attended posts, "response" is itself the array of posts.
					parsePosts(r.json.optJSONArray("response"), false);
				}
				adapter.notifyDataSetChanged();
			} else {
				showToast(MsResponse.buildErrorMessage(ForumEventsActivity.this.getApplicationContext(),
						R.string.fe_list_tst_fetch_failed, r.code));
			}
		}

		/**
		 * Keeps only posts that parse to a non-null CfPost and carry an event, and stamps each one
		 * with u as its suggested flag.
		 */
		private void parsePosts(JSONArray a, boolean u) {
			if (a != null && a.length() > 0) {
				for (int i = 0; i < a.length(); i++) {
					CfPost post = CfPost.fromJson(a.optJSONObject(i));
					if (post != null && post.hasEvent()) {
						post.event.suggested = u;
						targetList.add(post);
					}
				}
			}
		}
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_forum_events;
	}

}
