/*
 * Shows the forum tab: a header with banners or a promotion image, up to two top posts and three
 * selector tabs, above a list of forums two per row or of event posts. onCreate fills the shared
 * lists from JSON cached in preferences and then starts ForumLoadTask, which requests the forum
 * list, suggestions and events in turn. Each response is parsed into those lists, cached again,
 * and the header or adapter is refreshed. The selected tab decides whether the adapter reads
 * currentForums or eventItems. Clicking a forum opens it, or opens a search screen for the
 * add-more entries; onActivityResult then edits currentForums.
 */
package com.lantevik.mianliao.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.ViewSwitcher;
import com.lantevik.mianliao.component.selection.SelectableItem;
import com.lantevik.mianliao.component.selection.SelectionManager;
import com.lantevik.mianliao.component.selection.TextSelectableItem;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.PageTracker;
import com.lantevik.mianliao.promotion.Promotion;
import com.lantevik.mianliao.promotion.PromotionActivity;
import com.lantevik.mianliao.promotion.PromotionChecker;
import com.lantevik.mianliao.tab.TabFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumListTabFragment extends TabFragment implements
		DialogInterface.OnClickListener, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, SelectionManager.OnSelectionChangedListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them to apply a
	 * result from a course forum or from the forum search screen.
	 */
	private static final int REQUEST_COURSE_FORUM = 111;
	private static final int REQUEST_FORUM_SEARCH = 222;
	/**
	 * Preference keys holding the last successful JSON for each of the three requests, read back
	 * in onCreate before the network answers.
	 */
	private static final String FORUM_LIST_KEY = "forum_list";
	private static final String FORUM_SUGGESTIONS_KEY = "forum_suggestions";
	private static final String FORUM_EVENTS_KEY = "forum_events";
	private PullToRefreshListView listView;
	private ForumListAdapter forumAdapter = new ForumListAdapter();
	private ForumLoadTask loadTask;
	private View headerView;
	private ViewSwitcher bannerSwitcher;
	private BaseAdapter bannerAdapter = new BannerAdapter();
	private SelectionManager tabSelector;
	private ChoiceDialog menuDialog;
	/**
	 * The parse methods clear and refill these lists in place, so the adapters above keep reading
	 * the same objects.
	 */
	private ArrayList<CfPost> banners = new ArrayList();
	private ArrayList<CfPost> topPosts = new ArrayList();
	private ArrayList<FeedItem> eventItems = new ArrayList();
	private ArrayList<Forum> regularForums = new ArrayList();
	private ArrayList<Forum> suggestedForums = new ArrayList();
	/**
	 * Points at regularForums or suggestedForums itself, not a copy. onSelectionChanged switches
	 * it, and updateForum, removeForum and the search result edit whichever list is selected.
	 */
	private ArrayList<Forum> currentForums = regularForums;
	/**
	 * Add-more entries appended to the forum lists; isAddMoreForum recognizes them by identity,
	 * saveForumList leaves them out, and clicking one opens the search screen.
	 */
	private Forum addSchoolForum;
	private Forum addEventForum;
	private Comparator<FeedItem> feedComparator = new FeedItemComparator(this);

	@Override
	public int getContentLayoutId() {
		return R.layout.main_tab_forumlist;
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		this.addSchoolForum = new Forum(3, this.getString(R.string.cf_add_more));
		this.addEventForum = new Forum(4, this.getString(R.string.cf_add_more));
		this.tabSelector = new SelectionManager();
		this.tabSelector.setListener(this);

		// Restores cached data so the list shows at once. If one cached string fails to parse, the
		// later parses are skipped and their lists stay empty until the network responses arrive.
		try {
			this.parseForumList(new JSONArray(DataManager.getPrefs(this.getActivity()).getString(FORUM_LIST_KEY, "[]")));
			this.parseSuggestions(new JSONObject(DataManager.getPrefs(this.getActivity()).getString(FORUM_SUGGESTIONS_KEY, "{}")));
			this.parseEvents(new JSONObject(DataManager.getPrefs(this.getActivity()).getString(FORUM_EVENTS_KEY, "{}")));
		} catch (JSONException ignored) {
			;
		}

		// Runs after the cache restore, so fresh responses overwrite the restored data.
		this.loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		this.titleBar.showTitle(R.string.tab_forum, null);
		this.titleBar.showRightButton(R.drawable.btn_title_bar_more, this);
		this.listView = (PullToRefreshListView) layout.findViewById(R.id.ptrlv_forums);
		ListView lv = (ListView) this.listView.getRefreshableView();
		// Inflated against lv without attaching, so the header gets list layout params; it is
		// added to the list below, before setAdapter.
		this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.forum_list_header, lv, false);
		this.bannerSwitcher = (ViewSwitcher) this.headerView.findViewById(R.id.vs_switcher);
		this.bannerSwitcher.setAdapter(this.bannerAdapter);
		// Needs headerView and bannerSwitcher assigned above, and shows whatever data onCreate
		// already restored.
		this.refreshHeader();
		lv.addHeaderView(this.headerView);
		this.listView.setOnRefreshListener(this);
		this.listView.setAdapter(this.forumAdapter);
		// onCreateView can run again on the same fragment after onDestroyView, while tabSelector
		// lives from onCreate, so the old header items are dropped first. Index 0 is school, 1
		// public and 2 events, as onSelectionChanged expects.
		this.tabSelector.clear();
		this.tabSelector.addItem(new TextSelectableItem((TextView) this.headerView.findViewById(R.id.gt_school)));
		this.tabSelector.addItem(new TextSelectableItem((TextView) this.headerView.findViewById(R.id.gt_public)));
		this.tabSelector.addItem(new TextSelectableItem((TextView) this.headerView.findViewById(R.id.gt_events)));
		this.tabSelector.selectIndex(0);
		return layout;
	}

	private void refreshHeader() {
		// With banners, the auto-scrolling switcher shows them. With none, the static iv_header
		// image is shown instead and filled by loadBanner.
		boolean hasBanner = this.banners.size() > 0;
		this.bannerSwitcher.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
		View defaultHeader = this.headerView.findViewById(R.id.iv_header);
		defaultHeader.setVisibility(hasBanner ? View.GONE : View.VISIBLE);
		if (!hasBanner) {
			this.loadBanner((ImageView) defaultHeader);
		}

		// Up to two top posts fill the two header slots; with one post only the first slot shows.
		// Clicks go to onClick, which reads topPosts again by slot.
		View popPost1 = this.headerView.findViewById(R.id.rl_pop_post);
		View popPost2 = this.headerView.findViewById(R.id.rl_pop_post2);
		popPost1.setOnClickListener(this);
		popPost2.setOnClickListener(this);
		int popSize = this.topPosts.size();
		popPost1.setVisibility(popSize > 0 ? View.VISIBLE : View.GONE);
		popPost2.setVisibility(popSize > 1 ? View.VISIBLE : View.GONE);
		if (popSize > 0) {
			this.bindPopPost(popPost1, (CfPost) this.topPosts.get(0));
		}

		if (popSize > 1) {
			this.bindPopPost(popPost2, (CfPost) this.topPosts.get(1));
		}

	}

	private void bindPopPost(View popPost, CfPost cfPost) {
		TextView textView = (TextView) popPost.findViewById(R.id.tv_pop_post);
		textView.setText(cfPost.title);
		// The post type's icon becomes the left compound drawable; 0 leaves the other sides empty.
		int iconId = cfPost.getTypeIcon();
		textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
	}

	private void showMenuDialog() {
		// Built once on first use and reused. Its items come from R.array.cf_tab_menu, and clicks
		// arrive in onClick(DialogInterface, int).
		if (this.menuDialog == null) {
			this.menuDialog = (new ChoiceDialog(this.getActivity())).title(R.string.please_choose).items(R.array.cf_tab_menu, this);
		}

		this.menuDialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the chosen item's index: 0 and 1 open the course forum with type 1 or 2, and 2
		// opens the events screen and records that open.
		switch (which) {
			case 0:
				this.openCourseForum(1);
				break;
			case 1:
				this.openCourseForum(2);
				break;
			case 2:
				this.startActivity(new Intent(this.getActivity(), ForumEventsActivity.class));
				PageTracker.trackEventOpen(this.getActivity());
		}

	}

	private void openCourseForum(int type) {
		Intent i = new Intent(this.getActivity(), CourseForumActivity.class);
		i.putExtra("extra_type", type);
		i.putExtra("forum", Forum.DEFAULT);
		this.startActivity(i);
	}

	private void loadBanner(ImageView view) {
		String imageUrl = null;
		PromotionChecker checker = PromotionChecker.getInstance(this.getActivity());
		// Without a promotion, imageUrl stays null and only the bundled pic_forum_banner drawable
		// is given as the fallback. With one, the image is clickable only if the promotion is, and
		// clicks reach onClick's iv_header case.
		if (checker.hasPromotion()) {
			Promotion prom = checker.getPromotion();
			imageUrl = prom.imageUrl;
			view.setOnClickListener(prom.clickable ? this : null);
		}

		ImageLoader.getInstance().display(view, imageUrl, R.drawable.pic_forum_banner);
	}

	@Override
	public void trackPageStart() {
		super.trackPageStart();
		// Banner auto-scroll runs only while the page is tracked as visible; trackPageEnd stops
		// it.
		this.updateSwitcher(true);
	}

	@Override
	public void trackPageEnd() {
		super.trackPageEnd();
		this.updateSwitcher(false);
	}

	private void updateSwitcher(boolean on) {
		// bannerSwitcher is null until onCreateView has run, so page tracking before that does
		// nothing.
		if (this.bannerSwitcher != null) {
			if (on) {
				this.bannerSwitcher.startAutoScroll();
			} else {
				this.bannerSwitcher.stopAutoScroll();
			}
		}

	}

	@Override
	public void onDestroy() {
		// The load task asks with the tab's activity: it stops when the tab is gone.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches listeners and the adapter from the destroyed list. Nulling listView makes the
		// load task handlers skip onRefreshComplete while no view exists.
		this.listView.setOnItemClickListener(null);
		this.listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
		this.listView.setAdapter(null);
		this.listView = null;
	}

	@Override
	public int getNaviId() {
		return R.id.nb_forum;
	}

	/**
	 * Puts public forums in suggestedForums and the rest in regularForums in response order, then
	 * appends addEventForum and addSchoolForum respectively. An empty or null array leaves both
	 * lists empty with no add-more entries, so the forum grid has no rows.
	 */
	private void parseForumList(JSONArray array) {
		int count = array == null ? 0 : array.length();
		this.suggestedForums.clear();
		this.regularForums.clear();
		if (count > 0) {
			for (int i = 0; i < count; ++i) {
				Forum forum = Forum.fromJson(array.optJSONObject(i));
				if (forum.isPublic()) {
					this.suggestedForums.add(forum);
				} else {
					this.regularForums.add(forum);
				}
			}

			this.suggestedForums.add(this.addEventForum);
			this.regularForums.add(this.addSchoolForum);
		}

	}

	/**
	 * Refills banners from "banner" and topPosts from "toplist". A null json or a missing key
	 * empties that list, and entries for which CfPost.fromJson returns null are skipped. Every
	 * kept post gets sourceType 1.
	 */
	private void parseSuggestions(JSONObject json) {
		JSONArray bannerArray = json == null ? null : json.optJSONArray("banner");
		int bannerCount = bannerArray == null ? 0 : bannerArray.length();
		this.banners.clear();

		for (int i = 0; i < bannerCount; ++i) {
			CfPost bannerPost = CfPost.fromJson(bannerArray.optJSONObject(i));
			if (bannerPost != null) {
				bannerPost.sourceType = 1;
				this.banners.add(bannerPost);
			}
		}

		JSONArray topArray = json == null ? null : json.optJSONArray("toplist");
		int size = topArray == null ? 0 : topArray.length();
		this.topPosts.clear();

		for (int j = 0; j < size; ++j) {
			CfPost post = CfPost.fromJson(topArray.optJSONObject(j));
			if (post != null) {
				post.sourceType = 1;
				this.topPosts.add(post);
			}
		}

	}

	/**
	 * Collects events by group: 0 for suggested, 1 for my_signed, 2 for my, and 3 for each entry
	 * of "new" in order. addEventItem keeps the first copy of an id and stops at four. So an event
	 * listed both in suggested and in my stays in group 0, and new events only fill the remaining
	 * slots.
	 */
	private void parseEvents(JSONObject json) {
		this.eventItems.clear();
		HashMap ids = new HashMap();
		this.addEventItem(ids, json.optJSONObject("suggested"), 0);
		this.addEventItem(ids, json.optJSONObject("my_signed"), 1);
		this.addEventItem(ids, json.optJSONObject("my"), 2);
		JSONArray newEvents = json.optJSONArray("new");
		int newCount = newEvents == null ? 0 : newEvents.length();

		for (int i = 0; i < newCount; ++i) {
			this.addEventItem(ids, newEvents.optJSONObject(i), 3);
		}

		this.eventItems.clear();
		// HashMap values come back in no fixed order, so the sort sets the display order. E.g. a
		// group-0 item comes first, then two group-3 items with the newer createdTime first.
		this.eventItems.addAll(ids.values());
		Collections.sort(this.eventItems, this.feedComparator);
	}

	// Keeps at most four distinct events.
	private void addEventItem(HashMap<Integer, FeedItem> ids, JSONObject json, int group) {
		// The cap is checked before parsing, and the first item seen for an id wins, so a later
		// group never moves it. When CfPost.fromJson returns null, nothing is added.
		if (ids.size() < 4) {
			CfPost post = CfPost.fromJson(json);
			if (post != null && !ids.containsKey(Integer.valueOf(post.getId()))) {
				ids.put(Integer.valueOf(post.getId()), new FeedItem(post, group));
			}
		}

	}

	private boolean isAddMoreForum(Forum forum) {
		// Uses identity rather than equals, so only the two add-more objects match and no parsed
		// forum does.
		return this.addSchoolForum == forum || this.addEventForum == forum;
	}

	/**
	 * Persists both forum lists without the add-more entries, which parseForumList adds back when
	 * reading the cache. The getActivity check skips the write once the fragment is detached,
	 * since the load task also calls this.
	 */
	private void saveForumList() {
		JSONArray array = new JSONArray();

		for (Forum forum : this.regularForums) {
			if (!this.isAddMoreForum(forum)) {
				array.put(forum.toJson());
			}
		}

		for (Forum forum : this.suggestedForums) {
			if (!this.isAddMoreForum(forum)) {
				array.put(forum.toJson());
			}
		}

		if (this.getActivity() != null) {
			DataManager.getPrefs(this.getActivity()).edit().putString(FORUM_LIST_KEY, array.toString()).commit();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes read the returned forum from the "forum" extra; a result without an
		// intent changes nothing.
		if (data != null) {
			Forum forum = (Forum) data.getParcelableExtra("forum");
			switch (requestCode) {
				case REQUEST_COURSE_FORUM:
					// Result code 1 replaces the forum in currentForums and 2 removes it; the
					// adapter is notified only if the list actually changed.
					if (resultCode == 1 && this.updateForum(forum, false) || resultCode == 2 && this.removeForum(forum)) {
						this.forumAdapter.notifyDataSetChanged();
					}
					break;
				case REQUEST_FORUM_SEARCH:
					if (resultCode == 1) {
						boolean changed = false;
						// The search screen can report deleted forums plus one added or updated
						// forum. removeAll matches the deleted ones by Forum equality, then
						// updateForum inserts the forum if it is not listed yet.
						ArrayList deleted = data.getParcelableArrayListExtra("forum_deleted");
						if (deleted != null && !deleted.isEmpty()) {
							changed = this.currentForums.removeAll(deleted);
						}

						changed |= this.updateForum(forum, true);
						if (changed) {
							this.forumAdapter.notifyDataSetChanged();
						}
					}
			}
		}

	}

	private boolean removeForum(Forum forum) {
		// Forums with id 0 are never removed; otherwise the first equal entry in the selected list
		// is dropped.
		return forum != null && forum.id != 0 && this.currentForums.remove(forum);
	}

	private boolean updateForum(Forum forum, boolean addIfMissing) {
		boolean changed = false;
		if (forum != null && forum.id != 0) {
			// Replacing at the same index keeps the forum's place in the grid while swapping in
			// the returned object.
			int index = this.currentForums.indexOf(forum);
			if (index != -1) {
				this.currentForums.remove(index);
				this.currentForums.add(index, forum);
				changed = true;
			} else if (addIfMissing) {
				// Insert before the trailing "add more" entry.
				this.currentForums.add(this.currentForums.size() - 1, forum);
				changed = true;
			}
		}

		return changed;
	}

	/**
	 * The task registers itself in loadTask from onPreExecute and clears it when finished, which
	 * onRefresh uses to avoid overlapping loads.
	 */
	private void loadData() {
		(new ForumLoadTask()).start(new Void[0]);
	}

	@Override
	public void onSelectionChanged(int index, boolean selected, SelectableItem item) {
		if (selected) {
			// Tab 2 switches the adapter to event rows. Tab 1 points currentForums at the public
			// forums; tabs 0 and 2 point it at regularForums, which event mode does not read.
			this.forumAdapter.setMode(index == 2 ? 2 : 0);
			this.currentForums = index == 1 ? this.suggestedForums : this.regularForums;
			this.forumAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		// One handler serves the title button, banner images, the promotion header, event rows,
		// forum cells and the pop-post slots. Views carry their CfPost or Forum in the tag, which
		// is checked with instanceof before use.
		switch (v.getId()) {
			case R.id.btn_right:
				this.showMenuDialog();
				return;
			case R.id.iv_image:
				if (v.getTag() != null && v.getTag() instanceof CfPost) {
					CfPost bannerPost = (CfPost) v.getTag();
					this.openPostDetails(bannerPost);
					PageTracker.trackPostClick(this.getActivity(), bannerPost);
				}

				return;
			case R.id.iv_header:
				this.startActivity(new Intent(this.getActivity(), PromotionActivity.class));
				return;
			case R.id.rl_event:
				if (v.getTag() != null && v.getTag() instanceof CfPost) {
					this.openPostDetails((CfPost) v.getTag());
				}

				return;
			case R.id.rl_item_left:
			case R.id.rl_item_right:
				if (v.getTag() != null && v.getTag() instanceof Forum) {
					Forum forum = (Forum) v.getTag();
					Intent intent;
					// Add-more entries open the search screen and other forums open the forum
					// itself, both for a result handled in onActivityResult; the click is tracked
					// either way.
					if (this.isAddMoreForum(forum)) {
						intent = new Intent(this.getActivity(), ForumSearchActivity.class);
						intent.putExtra("forum", forum);
						this.startActivityForResult(intent, REQUEST_FORUM_SEARCH);
					} else {
						intent = new Intent(this.getActivity(), CourseForumActivity.class);
						intent.putExtra("forum", forum);
						this.startActivityForResult(intent, REQUEST_COURSE_FORUM);
					}

					PageTracker.trackForumClick(this.getActivity(), forum);
				}

				return;
			case R.id.rl_pop_post:
				// The pop-post slots are visible only when topPosts has enough items, so indexes 0
				// and 1 match the slots bound in refreshHeader.
				CfPost post = this.topPosts.get(0);
				this.openPostDetails(post);
				PageTracker.trackPopPostClick(this.getActivity(), post);
				return;
			case R.id.rl_pop_post2:
				post = this.topPosts.get(1);
				this.openPostDetails(post);
				PageTracker.trackPopPostClick(this.getActivity(), post);
		}

	}

	private void openPostDetails(CfPost post) {
		if (post != null) {
			Intent i = new Intent(this.getActivity(), ForumPostDetailsActivity.class);
			i.putExtra("cf_post", post);
			this.startActivity(i);
		}

	}

	@Override
	public String getPageName() {
		return "ForumListTabFragment";
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignores pulls while a load is running; the running task ends the refresh indicator
		// itself.
		if (this.loadTask == null) {
			this.loadData();
		}

	}

	/**
	 * Drives the network refresh; loadTask points at it from onPreExecute until onLoadFinished.
	 */
	private class ForumLoadTask extends BaseAsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return this.requestAll((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.onLoadFinished((Void) result);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			this.handleProgress((MsResponse[]) values);
		}

		// Each response is delivered to the UI thread as soon as it arrives.
		protected Void requestAll(Void... params) {
			// All three requests run even if an earlier one fails; each handler decides from its
			// own response whether to apply it.
			this.publishProgress(new MsResponse[]{ApiClient.request(ForumListTabFragment.this.getActivity(), ApiUrls.FORUM_LIST, null)});
			this.publishProgress(new MsResponse[]{ApiClient.request(ForumListTabFragment.this.getActivity(), ApiUrls.FORUM_SUGGESTIONS, null)});
			this.publishProgress(new MsResponse[]{ApiClient.request(ForumListTabFragment.this.getActivity(), ApiUrls.FORUM_EVENTS, null)});
			return null;
		}

		protected void handleProgress(MsResponse... resList) {
			if (resList != null && resList.length > 0) {
				MsResponse mr = resList[0];
				// Responses are matched to handlers by comparing the request constant by reference
				// against the ApiUrls values used in requestAll.
				if (mr.request == ApiUrls.FORUM_LIST) {
					this.handleForumList(mr);
				} else if (mr.request == ApiUrls.FORUM_SUGGESTIONS) {
					this.handleSuggestions(mr);
				} else if (mr.request == ApiUrls.FORUM_EVENTS) {
					this.handleEvents(mr);
				}
			}

		}

		private void handleSuggestions(MsResponse mr) {
			if (MsResponse.isSuccess(mr)) {
				JSONObject json = mr.json.optJSONObject("response");
				ForumListTabFragment.this.parseSuggestions(json);
				// The raw response object is cached, or "{}" when absent, so the next onCreate
				// restores the same state.
				DataManager.getPrefs(ForumListTabFragment.this.getActivity()).edit().putString(ForumListTabFragment.FORUM_SUGGESTIONS_KEY, json == null ? "{}" : json.toString()).commit();
				// refreshHeader switches between the banner and the default image and rebinds the
				// pop posts; the banner adapter then redraws the switcher pages.
				ForumListTabFragment.this.refreshHeader();
				ForumListTabFragment.this.bannerAdapter.notifyDataSetChanged();
			}

		}

		private void handleForumList(MsResponse mr) {
			if (ForumListTabFragment.this.listView != null) {
				// The pull indicator ends with the forum list response, the first one published,
				// whether or not it succeeded.
				ForumListTabFragment.this.listView.onRefreshComplete();
			}

			if (MsResponse.isSuccess(mr)) {
				ForumListTabFragment.this.parseForumList(mr.json.optJSONArray("response"));
				ForumListTabFragment.this.saveForumList();
				ForumListTabFragment.this.forumAdapter.notifyDataSetChanged();
			} else {
				ForumListTabFragment.this.showToast(MsResponse.buildErrorMessage(ForumListTabFragment.this.getActivity(), R.string.cf_get_forum_list_failed, mr.code));
			}

		}

		private void handleEvents(MsResponse mr) {
			if (mr.isSuccess()) {
				JSONObject json = mr.getResponseJson();
				ForumListTabFragment.this.parseEvents(json);
				// Cached for parseEvents in the next onCreate, then the event rows are redrawn.
				DataManager.getPrefs(ForumListTabFragment.this.getActivity()).edit().putString(ForumListTabFragment.FORUM_EVENTS_KEY, json.toString()).commit();
				ForumListTabFragment.this.forumAdapter.notifyDataSetChanged();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set here rather than in loadData, so loadTask points at the task once it starts
			// running.
			ForumListTabFragment.this.loadTask = this;
		}

		protected void onLoadFinished(Void result) {
			// Clears loadTask so the next pull can start a load, and ends the refresh indicator
			// once more at the very end.
			super.onPostExecute(result);
			ForumListTabFragment.this.loadTask = null;
			if (ForumListTabFragment.this.listView != null) {
				ForumListTabFragment.this.listView.onRefreshComplete();
			}

		}
	}

	private class ForumListAdapter extends BaseAdapter {
		/**
		 * Mode 0 shows forum pairs and mode 2 shows event rows, matching the values
		 * onSelectionChanged passes.
		 */
		private static final int MODE_FORUMS = 0;
		private static final int MODE_EVENTS = 2;
		private int mode = 0;

		private void setMode(int mode) {
			this.mode = mode;
		}

		@Override
		public int getCount() {
			// Forums are shown two per row.
			return this.mode == 0 ? (ForumListTabFragment.this.currentForums.size() + 1) / 2 : ForumListTabFragment.this.eventItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		/**
		 * Two view types keep the ListView from handing a forum row to event binding, or the
		 * reverse, after a tab switch.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Every row has the same type within a mode, so the type only changes when setMode
			// changes it.
			return this.mode == 2 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = this.getItemViewType(position);
			if (convertView == null) {
				int layoutId = type == 1 ? R.layout.list_item_event_home : R.layout.list_item_forum;
				convertView = LayoutInflater.from(ForumListTabFragment.this.getActivity()).inflate(layoutId, parent, false);
			}

			// Only the last row gets the "last" background. It is set on every bind because rows
			// are recycled.
			convertView.setBackgroundResource(position == this.getCount() - 1 ? R.drawable.bg_item_with_bottom_line_last : R.drawable.bg_item_with_bottom_line);
			if (type == 1) {
				this.bindEventItem(convertView, position);
			} else {
				// Row n shows forums 2n and 2n+1. With 5 forums, getCount is (5+1)/2 = 3, and row
				// 2 binds forum 4 on the left and null on the right, which hides that cell.
				this.bindForumItem(convertView.findViewById(R.id.rl_item_left), (Forum) ForumListTabFragment.this.currentForums.get(position * 2));
				Forum rightForum = position * 2 + 1 >= ForumListTabFragment.this.currentForums.size() ? null : (Forum) ForumListTabFragment.this.currentForums.get(position * 2 + 1);
				this.bindForumItem(convertView.findViewById(R.id.rl_item_right), rightForum);
			}

			return convertView;
		}

		private void bindEventItem(View convertView, int position) {
			FeedItem item = (FeedItem) ForumListTabFragment.this.eventItems.get(position);
			CfPost post = item.post;
			Logger.setText(convertView, R.id.tv_title, post.title);
			Logger.setText(convertView, R.id.tv_desc, post.summary);
			Logger.setText(convertView, R.id.tv_like, String.valueOf(post.likeCount));
			Logger.setText(convertView, R.id.tv_reply, String.valueOf(post.replyCount));
			View eventArea = convertView.findViewById(R.id.rl_event);
			eventArea.setOnClickListener(ForumListTabFragment.this);
			// The post in the tag is what onClick opens for rl_event.
			eventArea.setTag(post);
			ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			iconView.setImageResource(item.getIconRes());
		}

		private void bindForumItem(View convertView, Forum forum) {
			if (forum == null) {
				// INVISIBLE rather than GONE keeps the empty cell's space in the row.
				convertView.setVisibility(View.INVISIBLE);
			} else {
				convertView.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(ForumListTabFragment.this);
				// The forum in the tag is read back in onClick for rl_item_left and rl_item_right.
				convertView.setTag(forum);
				TextView forumName = (TextView) convertView.findViewById(R.id.tv_forum_name);
				forumName.setText(forum.name);
				TextView postCount = (TextView) convertView.findViewById(R.id.tv_today_posts);
				// The add-more entry shows the more icon with no post count or promotion mark.
				// Each view is set on every bind because convertView may have shown another forum.
				if (ForumListTabFragment.this.isAddMoreForum(forum)) {
					postCount.setVisibility(View.GONE);
					((ImageView) convertView.findViewById(R.id.iv_forum_icon)).setImageResource(R.drawable.ic_forum_more);
					convertView.findViewById(R.id.iv_prom).setVisibility(View.GONE);
				} else {
					ImageView badge = (ImageView) convertView.findViewById(R.id.iv_forum_badge);
					// A VIP forum shows the VIP icon even if it also has a badge.
					if (forum.isVip()) {
						badge.setVisibility(View.VISIBLE);
						badge.setImageResource(R.drawable.ic_vip);
					} else if (forum.hasBadge()) {
						badge.setVisibility(View.VISIBLE);
						badge.setImageResource(R.drawable.ic_forum_badge);
					} else {
						badge.setVisibility(View.GONE);
					}

					((ProImageView) convertView.findViewById(R.id.iv_forum_icon)).loadImage(forum.iconUrl, R.drawable.ic_avatar_forum);
					postCount.setVisibility(View.VISIBLE);
					postCount.setText(ForumListTabFragment.this.getString(R.string.cf_posts_today) + forum.todayPosts);
					convertView.findViewById(R.id.iv_prom).setVisibility(forum.isPromoted() ? View.VISIBLE : View.GONE);
				}
			}

		}
	}

	private class BannerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The switcher reads banners live, so notifyDataSetChanged after parseSuggestions is
			// enough to show new banners.
			return ForumListTabFragment.this.banners.size();
		}

		@Override
		public Object getItem(int position) {
			return ForumListTabFragment.this.banners.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ForumListTabFragment.this.getActivity()).inflate(R.layout.switcher_item_forum, parent, false);
			}

			CfPost cfPost = (CfPost) ForumListTabFragment.this.banners.get(position);
			ProImageView imageView = (ProImageView) convertView.findViewById(R.id.iv_image);
			imageView.loadImage(cfPost.getImageUrl(), R.drawable.bg_img_loading);
			imageView.setOnClickListener(ForumListTabFragment.this);
			// Tagging the image with its post lets onClick's iv_image case open and track that
			// banner.
			imageView.setTag(cfPost);
			Logger.setText(convertView, R.id.tv_info, cfPost.title);
			return convertView;
		}
	}
}
