/*
 * Shows one forum as a paged, pull-to-refresh list of its threads, the user's own posts, or the
 * user's own replies, chosen by the EXTRA_TYPE extra. Each page is fetched by a LoadTask keyed by
 * forum id or course id, parsed into CfRecord objects in the shared records list, and drawn by the
 * adapter after refreshList. Taps on row views set the shared selected record and then open
 * dialogs or screens whose outcome starts a like, reply, stick, delete, share or report action.
 * Each network action is a RequestTask subclass that updates records and title bar progress in
 * onResult, and count or identity changes go back to the caller through setResult.
 */
package com.lantevik.mianliao.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ConfirmDialogs;
import com.lantevik.mianliao.component.ForumHeaderView;
import com.lantevik.mianliao.component.TitleBar;
import com.lantevik.mianliao.data.Forum;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ReportHelper;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.net.SelectionManager;
import com.lantevik.mianliao.net.ShareHelper;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseForumActivity extends BaseActivity implements
		DialogInterface.OnClickListener, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Values read from EXTRA_TYPE. Any value other than TYPE_POSTS or TYPE_REPLIES falls to the
	 * default branch in onCreate and shows the forum's thread list.
	 */
	public static final int TYPE_THREADS = 0;
	public static final int TYPE_POSTS = 1;
	public static final int TYPE_REPLIES = 2;

	public static final String EXTRA_TYPE = "extra_type";

	/**
	 * Request code for ReplyActivity. The post editor and the details screen use getUniqueId()
	 * instead, which is how onActivityResult tells the results apart.
	 */
	private static final int REQUEST_REPLY = 101;

	Forum forum;
	/**
	 * The record the current action applies to, either a CfPost or a CfReply. Dialog handlers and
	 * the reply result read it after the user returns, so it must be set before a dialog or the
	 * reply screen opens.
	 */
	CfRecord selected;
	int markColor, markedColor;

	private ShareHelper shareHelper;
	/**
	 * Chooses the endpoint LoadTask calls. It also decides sorting, post button visibility, stick
	 * handling and whether results from the post screens are merged locally.
	 */
	private ApiUrls listType;
	/**
	 * Non-null only between LoadTask.onPreExecute and its onResult. canLoadPosts checks it so at
	 * most one page request runs at a time.
	 */
	private LoadTask loadTask;
	private TitleBar titleBar2;
	private TextView postButton;
	private PullToRefreshListView listView;
	private View emptyView;
	private ForumHeaderView forumHeader;
	private ChoiceDialog unstickDialog;
	private ChoiceDialog shareDialog;
	private ChoiceDialog adminDialog;
	private SelectionManager adminMenu;

	/**
	 * Rows in display order as read by the adapter. For the thread list they are re-sorted with
	 * comparator on every refreshList.
	 */
	ArrayList<CfRecord> records = new ArrayList<CfRecord>();
	private BaseAdapter adapter = new RecordAdapter(this);
	private Comparator<CfRecord> comparator = new RecordComparator(this);

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_course_forum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requests need either the forum id or the course id. With both zero there is nothing to
		// load, so the screen closes at once.
		forum = getIntent().getParcelableExtra("forum");

		if (forum == null
				|| (forum.id == 0 && forum.courseId == 0)) {
			showToast(R.string.cf_forum_not_exist);
			finish();
			return;
		}

		shareHelper = ShareHelper.getInstance();

		Resources res = getResources();
		markColor = res.getColor(R.color.news_mark);
		markedColor = res.getColor(R.color.news_marked);

		int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_THREADS);

		titleBar2 = getTitleBar();

		// The post button is created hidden. updateReplyButton shows it only for a thread list the
		// user may post in.
		postButton = titleBar2.showRightButton(R.string.cf_post, this);
		postButton.setVisibility(View.GONE);

		switch (type) {
		case TYPE_POSTS:
			listType = ApiUrls.MY_POSTS;
			titleBar2.setTitleRes(R.string.cf_menu_posts, null);
			break;
		
		case TYPE_REPLIES:
			listType = ApiUrls.MY_REPLIES;
			titleBar2.setTitleRes(R.string.cf_menu_replies, null);
			break;
		
		default:
			listType = ApiUrls.FORUM_THREADS;
			titleBar2.setTitleText(forum.name, null);
			break;
		}

		emptyView = findViewById(R.id.tv_empty);
		listView = (PullToRefreshListView) findViewById(R.id.lv_posts);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostItemClickListener(this));

		// Runs before the first load so a restricted forum gets its header. It runs again after
		// every load, because the server may return changed forum data.
		updateForumHeader();

		titleBar2.showProgress();

		// fromStart true gives offset 0, so the first result replaces records instead of
		// appending.
		loadPosts(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a page load still in flight and drops the guard reference.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		if (shareHelper != null) {
			shareHelper.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The share helper sees every result, including canceled ones, before the early return
		// below.
		shareHelper.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		
		if (requestCode == REQUEST_REPLY) {
			String content = data.getStringExtra("extra_result");
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(content)) {
				// The reply is built locally from the typed text. If selected is a reply, the new
				// reply targets it and shares its post; otherwise selected is treated as the post
				// itself.
				CfReply reply = new CfReply();
				reply.content = content;
				
				if (selected instanceof CfReply) {
					reply.targetReply = (CfReply) selected;
					reply.post = ((CfReply) selected).post;
				} else {
					reply.post = (CfPost) selected;
				}
				
				new ReplyTask(reply).executeTask();
			}
		} else if (forumHeader != null
				&& forumHeader.handleActivityResult(requestCode, resultCode, data)) {
			// Do nothing.
		} else if (requestCode == getUniqueId()) {
			// Results from the post editor or the details screen, which share getUniqueId(). Code
			// -1 (the RESULT_OK value) inserts a new post at the top and adds one to the counts, 1
			// replaces the thread with the same threadId, and 2 removes it and subtracts one. The
			// reply list is skipped because its rows are replies, not posts.
			CfPost post = data.getParcelableExtra("cf_post");
			if (post != null && listType != ApiUrls.MY_REPLIES) {
				// size is captured once. Each loop breaks right after changing the list, so the
				// stale size is never used past a change.
				int size = records.size();
				switch (resultCode) {
				case -1:
					records.add(0, post);
					notifyCountChanged(1);
					break;
				case 1:
					for (int i = 0; i < size; i++) {
						if (records.get(i).threadId == post.threadId) {
							// Removing and re-adding at the same index keeps the row's position;
							// only the first match is replaced.
							records.remove(i);
							records.add(i, post);
							break;
						}
					}
					break;
				case 2:
					for (int i = 0; i < size; i++) {
						if (records.get(i).threadId == post.threadId) {
							records.remove(i);
							notifyCountChanged(-1);
							break;
						}
					}
					break;
				}
				// For thread lists this re-sorts, so a post inserted at index 0 moves to wherever
				// the comparator places it.
				refreshList();
			}
		}
	}

	/**
	 * Adds value to both the thread and post counts, so deleting from a forum showing 10 threads
	 * and 25 posts gives 9 and 24. The updated forum is returned with result code 1 and pushed
	 * into the header.
	 */
	private void notifyCountChanged(int value) {
		forum.threadCount += value;
		forum.postCount += value;
		
		Intent result = new Intent();
		result.putExtra("forum", forum);
		setResult(1, result);

		if (forumHeader != null) {
			forumHeader.setForum(forum);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open share panel and only leaves the screen when none is showing.
		if (shareHelper.isShowing()) {
			shareHelper.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The refresh starts only when no load is pending and the network is available.
			if (canLoadPosts()) {
				listView.setRefreshing();
			}
			break;
		
		case R.id.tv_right:
			Intent postActivity = new Intent(this, ForumPostActivity.class);
			postActivity.putExtra("forum", forum);
			startActivityForResult(postActivity, getUniqueId());
			break;
		
		case R.id.iv_image:
		case R.id.piv_image:
			// Row views carry their data in tags. Each case checks the tag's type before casting,
			// so a missing or mismatched tag is ignored.
			if (v.getTag() != null
					&& v.getTag() instanceof ImageUrlList) {
				ImageUrlList info = (ImageUrlList) v.getTag();
				Intent image = new Intent(this, ImageActivity.class);
				// The image viewer gets the whole URL list plus the index to start at.
				image.putExtra("extra_file_urls", info.getImageUrls());
				image.putExtra("extra_file_index", info.position);
				startActivity(image);
			}
			break;
		
		case R.id.fl_user_name:
		case R.id.av_avatar:
			if (v.getTag() != null
					&& v.getTag() instanceof CfRecord) {
				CfRecord po = (CfRecord) v.getTag();
				Intent profile = new Intent(this, ProfileActivity.class);
				profile.putExtra("extra_user_info", po.user);
				startActivity(profile);
			}
			break;
		
		case R.id.top_right_item:
			if (v.getTag() != null
					&& v.getTag() instanceof CfRecord) {
				selected = (CfRecord) v.getTag();
				showAdminMenu();
			}
			break;
		
		case R.id.tv_desc:
		case R.id.ll_post:
		case R.id.ll_post_stick:
			if (v.getTag() != null
					&& v.getTag() instanceof CfPost) {
				openPostDetails((CfPost) v.getTag());
			}
			break;
		
		case R.id.pb_like:
			if (v.getTag() != null
					&& v.getTag() instanceof CfRecord) {
				CfRecord record = (CfRecord) v.getTag();
				// liking stays true while a like request for this record is pending, so repeated
				// taps send no duplicate request.
				if (!record.liking) {
					new LikeTask(record).executeTask();
				}
			}
			break;
		
		case R.id.pb_comment:
			if (v.getTag() != null
					&& v.getTag() instanceof CfPost) {
				// The comment button only replies to posts. selected is read again when
				// ReplyActivity returns under REQUEST_REPLY.
				selected = (CfRecord) v.getTag();
				startReply();
			}
			break;
		
		case R.id.pb_share:
			if (v.getTag() != null
					&& v.getTag() instanceof CfPost) {
				CfPost post = (CfPost) v.getTag();
				// Private posts cannot be shared: a toast is shown and no share menu opens.
				if (post.isPrivate()) {
					showToast(R.string.fp_share_tst_failed_privacy);
					break;
				}
				
				selected = post;
				showShareMenu();
			}
			break;
		
		case R.id.fl_stick:
			if (v.getTag() != null
					&& v.getTag() instanceof CfPost) {
				selected = (CfRecord) v.getTag();
				showUnstickDialog();
			}
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// One listener serves three dialogs, and identity comparison routes each click.
		if (dialog == adminDialog) {
			handleAdminChoice(which);
		} else if (dialog == shareDialog) {
			handleShareChoice(which);
		} else if (dialog == unstickDialog) {
			confirmUnstick(which);
		}
	}

	// Pulled down: reload from the first page.
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (canLoadPosts()) {
			loadPosts(true);
		}
	}

	// Pulled up: load the next page.
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (canLoadPosts()) {
			loadPosts(false);
		}
	}

	/**
	 * The next page's offset is the count already loaded. With 40 records the request asks for
	 * offset 40, limit 20.
	 */
	public void loadPosts(boolean fromStart) {
		new LoadTask(fromStart ? 0 : records.size()).executeTask();
	}

	class DeleteTask extends RequestTask {
		private CfRecord record;

		DeleteTask(CfRecord record) {
			super(getApplicationContext(), ApiUrls.DELETE);
			this.record = record;
		}

		@Override
		protected String buildParams() {
			// The key and id come from the record itself, so one task deletes either posts or
			// replies.
			return record.getIdKey() + '=' + record.getId();
		}

		@Override
		protected void onPreExecute() {
			titleBar2.showProgress();
		}

		@Override
		protected void onResult(MsResponse result) {
			titleBar2.hideProgress();

			if (MsResponse.isSuccess(result)) {
				// The record is removed from records and the counts drop by one, whatever the
				// record type.
				records.remove(record);
				refreshList();
				notifyCountChanged(-1);
				showToast(R.string.cf_delete_success);
			} else {
				showToast(MsResponse.buildErrorMessage(
						getApplicationContext(), R.string.cf_delete_failed,
						result.code));
			}
		}
	}

	/**
	 * Each failing check shows its own toast before returning false.
	 */
	private boolean canLoadPosts() {
		if (loadTask != null) {
			showToast(R.string.handling_last_task);
			return false;
		}

		if (!Logger.isNetworkAvailable(this)) {
			showToast(R.string.no_network);
			return false;
		}

		return true;
	}
	
	private void handleAdminChoice(int which) {
		// which is a position in the dialog list, and adminMenu maps it back to the menu item id.
		switch (adminMenu.getItem(which).id) {
		case R.integer.mi_cf_show_post:
			// For a reply, "show post" opens the post that contains it.
			CfPost post = (selected instanceof CfPost) ? (CfPost) selected
					: ((CfReply) selected).post;
			openPostDetails(post);
			break;
		
		case R.integer.mi_cf_reply:
			startReply();
			break;
		
		case R.integer.mi_cf_share:
			post = (selected instanceof CfPost) ? (CfPost) selected
					: ((CfReply) selected).post;
			if (post.isPrivate()) {
				showToast(R.string.fp_share_tst_failed_privacy);
				break;
			}

			showShareMenu();
			break;
		
		case R.integer.mi_cf_stick_thread:
			// Level 1 sticks the thread; confirmUnstick sends level 0.
			new StickTask((CfPost) selected, 1).executeTask();
			break;
		
		case R.integer.mi_cf_delete:
			ConfirmDialogs.showConfirm(this, R.string.cf_delete_post_confirm,
					new DeletePostConfirmListener(this));
			break;
		
		case R.integer.mi_cf_report:
			if (selected instanceof CfPost) {
				ReportHelper.submitType2(this, selected.threadId);
			} else {
				ReportHelper.submitType3(this, ((CfReply) selected).replyId);
			}
			break;
		}
	}

	private void confirmUnstick(int result) {
		// Only the OK button is given this activity as its listener, so reaching here means the
		// user confirmed. selected is then cleared.
		new StickTask((CfPost) selected, 0).executeTask();
		selected = null;
	}

	private void handleShareChoice(int which) {
		// A selected reply shares its parent post. Choice 0 opens the in-app share screen, and
		// choice 1 hands the post to ShareHelper.
		CfPost post = (selected instanceof CfPost) ? (CfPost) selected
				: ((CfReply) selected).post;

		switch (which) {
		case 0:
			Intent intent = new Intent(this, ForumPostShareActivity.class);
			intent.putExtra("cf_post", post);
			startActivity(intent);
			break;

		case 1:
			shareHelper.share(this, post);
			break;
		}
	}

	private void updateForumHeader() {
		// The header is created at most once, and only for restricted forums. While it shows, the
		// plain title is hidden because the header carries the forum.
		if (forum.isRestricted() && forumHeader == null) {
			forumHeader = new ForumHeaderView(this, null);
			forumHeader.setTitleBar(getTitleBar()).setActivity(this);
			ListView list = listView.getRefreshableView();
			list.addHeaderView(forumHeader);
		}

		updateReplyButton();

		TextView title = (TextView) findViewById(R.id.tv_forum_name);
		title.setText(forum.name);
		if (forum.isRestricted() && forumHeader != null) {
			title.setVisibility(View.GONE);
			forumHeader.setForum(forum);
		} else {
			title.setVisibility(listType == ApiUrls.FORUM_THREADS ? View.VISIBLE
					: View.GONE);
		}
	}

	private void updateReplyButton() {
		// Posting is offered only in the thread list, and only for unrestricted forums or for
		// members of restricted ones.
		if (listType == ApiUrls.FORUM_THREADS
				&& (!forum.isRestricted() || forum.isMember())) {
			postButton.setVisibility(View.VISIBLE);
		} else {
			postButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the empty view and sorts non-empty thread lists. The adapter is notified in every
	 * case.
	 */
	private void refreshList() {
		if (records.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);

			if (listType == ApiUrls.FORUM_THREADS) {
				Collections.sort(records, comparator);
			}
		}

		adapter.notifyDataSetChanged();
	}

	void openPostDetails(CfPost post) {
		Intent info = new Intent(this, ForumPostDetailsActivity.class);
		info.putExtra("forum", forum);
		info.putExtra("cf_post", post);
		// The details screen's result comes back through the getUniqueId() branch of
		// onActivityResult.
		startActivityForResult(info, getUniqueId());
	}

	private void showAdminMenu() {
		// The dialog and menu are built once. Item enablement is recomputed on each call from the
		// current selected.
		if (adminDialog == null) {
			adminDialog = new ChoiceDialog(this);
			adminDialog.setTitle(R.string.please_choose);

			int menuId = R.array.cf_record_menu_admin;
			adminMenu = new SelectionManager(this, menuId);
			adminDialog.setItems(adminMenu.getActiveItems(), this);
		}

		// Sticking is enabled only in the thread list for forum admins, "show post" only for
		// replies, and delete per the record's deletable flag.
		boolean canStick = listType == ApiUrls.FORUM_THREADS
				&& forum.isAdmin(this);
		adminMenu.setItemEnabled(R.integer.mi_cf_stick_thread, canStick);
		adminMenu.setItemEnabled(R.integer.mi_cf_show_post,
				selected instanceof CfReply);
		adminMenu.setItemEnabled(R.integer.mi_cf_delete, selected.deletable);

		adminDialog.show();
	}

	private void startReply() {
		startActivityForResult(new Intent(this, ReplyActivity.class),
				REQUEST_REPLY);
	}

	private void showShareMenu() {
		if (shareDialog == null) {
			shareDialog = new ChoiceDialog(this);
			shareDialog.setTitle(R.string.please_choose);
			shareDialog.setItemsRes(R.array.cf_share_menu, this);
		}

		shareDialog.show();
	}

	private void showUnstickDialog() {
		if (unstickDialog == null) {
			unstickDialog = new ChoiceDialog(this);
			unstickDialog.setTitle(R.string.cf_unstick_thread);
			unstickDialog.setMessage(R.string.cf_unstick_thread_confirm);
			unstickDialog.setNegativeButton(android.R.string.cancel, null);
			unstickDialog.setPositiveButton(android.R.string.ok, this);
		}

		unstickDialog.show();
	}

	/**
	 * Sets a thread's stick level on the server, then mirrors it locally.
	 */
	private class StickTask extends RequestTask {
		private CfPost post;
		private int level;

		StickTask(CfPost post, int level) {
			super(getApplicationContext(), ApiUrls.STICK_THREAD);
			this.post = post;
			this.level = level;
		}

		@Override
		protected String buildParams() {
			StringBuilder b = new StringBuilder();
			b.append("level=" + level);
			b.append("&thread_id=" + post.getId());

			return b.toString();
		}

		@Override
		protected void onPreExecute() {
			getTitleBar().showProgress();
		}

		@Override
		protected void onResult(MsResponse result) {
			getTitleBar().hideProgress();
			if (MsResponse.isSuccess(result)) {
				if (listType == ApiUrls.FORUM_THREADS) {
					// Only the thread list keeps stick levels, because LoadTask zeroes them
					// elsewhere. refreshList then re-sorts so the thread moves per the comparator.
					post.stickLevel = level;
					refreshList();
				}
			} else {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
						R.string.cf_stick_thread_failed, result.code));
			}
		}

	}

	private class LoadTask extends RequestTask {
		/**
		 * Rows requested per page; it pairs with the record-count offset used by loadPosts.
		 */
		private static final int PAGE_SIZE = 20;

		private boolean replies;
		private int offset;

		public LoadTask(int offset) {
			super(getApplicationContext(), listType);
			this.offset = offset;
			// Fixed at construction: reply lists are parsed with CfReply.fromJson, all others with
			// CfPost.fromJson.
			replies = (listType == ApiUrls.MY_REPLIES);
		}

		@Override
		protected String buildParams() {
			StringBuilder b = new StringBuilder();
			// The forum id takes priority over the course id. For example, forum.id 0 and courseId
			// 57 give "course_id=57&offset=0&limit=20".
			if (forum.id > 0
					) {
				b.append("forum_id="
						+forum.id
						);
			} else {
				b.append("course_id="
						+forum.courseId
						);
			}

			b.append("&offset=" + offset);
			b.append("&limit=" + PAGE_SIZE);

			return b.toString();
		}

		@Override
		protected void onPreExecute() {
			// Set here and cleared in onResult; this forms the single-load guard.
			loadTask = this;
		}

		@Override
		protected void onResult(MsResponse result) {
			listView.onRefreshComplete();
			titleBar2.hideProgress();

			// The guard is cleared before parsing, whether the request succeeded or failed.
			loadTask = null;

			JSONArray list;
			if (MsResponse.isSuccess(result)) {
				// For the thread list, response is an object holding the forum fields plus a
				// threads array. The forum is replaced with the server's copy, and its id is
				// returned with result code 3.
				if (listType == ApiUrls.FORUM_THREADS) {
					JSONObject response = result.json
							.optJSONObject("response");
					forum = Forum.fromJson(response);
					if (forum.id > 0
							) {
						Intent intent = new Intent();
						intent.putExtra("id", forum.id);
						setResult(3, intent);
					}
					list = response.optJSONArray("threads");
				} else {
					list = result.json.optJSONArray("response");
				}

				// The first page replaces records, while later pages append after the existing
				// rows.
				if (offset == 0) {
					records.clear();
				}

				int len = list.length();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						CfRecord record = replies ? CfReply.fromJson(list
								.optJSONObject(i)) : CfPost.fromJson(list
								.optJSONObject(i));
						if (record != null) {
							// Outside the thread list, stick levels are forced to 0 so those lists
							// never treat posts as stuck.
							if (listType != ApiUrls.FORUM_THREADS
									&& record instanceof CfPost) {
								((CfPost) record).stickLevel = 0;
							}
							records.add(record);
						}
					}
				}
			} else {
				// On failure the list is cleared only when the request was for the first page.
				if (offset == 0) {
					records.clear();
				}
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
						R.string.cf_failed_to_get_post, result.code));

				// A failed response may still carry forum data. When it parses, it replaces the
				// forum and refreshes the header.
				JSONObject response = result.json != null ? result.json
						.optJSONObject("response") : null;
				Forum forum = Forum.fromJson(response);
				if (forum != null) {
					CourseForumActivity.this.forum = forum;
					if (forumHeader != null) {
						forumHeader.setForum(forum);
					}
				}
			}

			updateForumHeader();
			refreshList();
		}
	}

	private class LikeTask extends RequestTask {
		private CfRecord record;

		LikeTask(CfRecord record) {
			super(getApplicationContext(), ApiUrls.LIKE);
			this.record = record;
		}

		@Override
		protected String buildParams() {
			return record.getIdKey() + '=' + record.getId();
		}

		@Override
		protected void onPreExecute() {
			// The adapter redraws with liking set, and onResult clears it on both success and
			// failure.
			record.liking = true;
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onResult(MsResponse result) {
			record.liking = false;
			if (MsResponse.isSuccess(result)) {
				JSONObject json = result.json.optJSONObject("response");
				// The server reports the new state, and the count moves by one the same way:
				// likeCount 4 with my_up true becomes 5, with false becomes 3.
				record.liked = json.optBoolean("my_up");
				if (record.liked) {
					record.likeCount++;
				} else {
					record.likeCount--;
				}
			} else {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
						R.string.cf_like_failed, result.code));
			}

			adapter.notifyDataSetChanged();
		}
	}

	private class ReplyTask extends RequestTask {
		private CfRecord target;
		private CfReply reply;

		ReplyTask(CfReply reply) {
			super(getApplicationContext(), ApiUrls.REPLY);
			this.reply = reply;
			// The target is either the post or the reply being answered, as set up in
			// onActivityResult.
			this.target = reply.getTarget();
		}

		@Override
		protected String buildParams() {
			StringBuilder b = new StringBuilder();
			// The content is URL-encoded. The target reply's key and id are added only when
			// answering a reply, so a post reply sends just thread and content.
			b.append("thread_id=" + target.threadId);
			b.append("&content=" + Logger.urlEncode(reply.content));
			if (target instanceof CfReply) {
				b.append('&' + target.getIdKey() + '=' + target.getId());
			}
			return b.toString();
		}

		@Override
		protected void onPreExecute() {
			target.replying = true;
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void onResult(MsResponse result) {
			target.replying = false;
			titleBar2.hideProgress();

			if (MsResponse.isSuccess(result)) {

				// Replying to a post raises its reply count. Replying to a reply in the reply list
				// inserts the server's reply at the top, linked to the local post and target.
				if (target instanceof CfPost) {
					target.replyCount++;
				} else {
					if (listType == ApiUrls.MY_REPLIES) {
						CfReply post = CfReply.fromJson(result.json
								.optJSONObject("response"));
						if (post != null) {
							post.post = reply.post;
							post.targetReply = reply.targetReply;
							records.add(0, post);
						}
					}
					showToast(R.string.cf_reply_success);
				}
			} else {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
						R.string.cf_reply_failed, result.code));
			}

			adapter.notifyDataSetChanged();
		}
	}
}
