/*
 * Shows the comments of one news item passed in the intent as "News", and lets the user post,
 * reply to, report and delete them. Pages of comments are requested through the shared
 * NewsManager, and the results come back into onResult keyed by request code, where they replace
 * or extend the CommentAdapter rows. The selectedComment field links the row menu to posting:
 * choosing reply keeps it set so the next post targets that comment, while tapping the header, a
 * successful post or a delete clears it. After a post or delete the local news is passed to
 * applyResult before the header count is redrawn.
 */
package com.lantevik.mianliao.news;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.RefFriendActivity;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.MlEditText;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsComment;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ReportHelper;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Acts as its own refresh listener and as the task callback it registers with NewsManager, so
 * request results are handled in onResult here.
 */
public class NewsCommentActivity extends BaseActivity implements
		DialogInterface.OnClickListener, View.OnClickListener,
		View.OnTouchListener, TextView.OnEditorActionListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, ApiAsyncTask.TaskCallback {

	/**
	 * Request code for the friend picker; onActivityResult checks it before inserting the picked
	 * name.
	 */
	private static final int REF_FRIEND_REQUEST_CODE = 101;
	
	private News news;
	private CommentAdapter adapter;
	/**
	 * Mode of the latest loadComments call; onResult reads it to either replace the list (true) or
	 * append to it (false).
	 */
	private boolean isRefreshing;
	
	/**
	 * Created on first use and reused; its items are set again on every showing.
	 */
	private ChoiceDialog actionMenu;
	/**
	 * Comment the row menu was opened for; when non-null, a post replies to it, and null means a
	 * top-level comment.
	 */
	private NewsComment selectedComment;
	
	private NewsManager newsController;
	
	private PullToRefreshListView refreshView;
	
	private TextView headerView;
	private int highlightColor;
	
	private TextView postButton;
	MlEditText commentInput;
	
	InputMethodManager inputMethodManager;
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_news_comment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a News extra nothing can be shown, so the activity toasts and finishes; the
		// early return leaves newsController null, which onDestroy checks.
		news = getIntent().getParcelableExtra("News");
		if (news == null) {
			showToast(R.string.news_tst_not_found);
			finish();
			return;
		}
		getTitleBar().setTitle(R.string.news_comment_title, null);
		
		newsController = NewsManager.getInstance(this);
		// Registered here and removed again in onDestroy.
		newsController.setCallback(this);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		highlightColor = getResources().getColor(R.color.news_marked);
		
		refreshView = (PullToRefreshListView) findViewById(R.id.ptrlv_news_comments);
		refreshView.setOnRefreshListener(this);
		// BOTH lets a pull down reload from offset 0 and a pull up load the next page.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		
		ListView listView = refreshView.getRefreshableView();
		
		// The header is inflated with the list as parent but not attached, then added as a list
		// header before setAdapter is called; tapping it starts a top-level comment.
		headerView = (TextView) inflater.inflate(R.layout.news_comment_list_header, listView, false);
		headerView.setOnClickListener(this);
		listView.addHeaderView(headerView);
		updateCommentCountText();
		
		// Any touch on the list hides the soft keyboard, see onTouch.
		listView.setOnTouchListener(this);
		
		postButton = (TextView) findViewById(R.id.tv_post);
		postButton.setOnClickListener(this);
		commentInput = (MlEditText) findViewById(R.id.et_comment);
		// Only when this setting is on does the keyboard show a Send action routed to
		// onEditorAction; otherwise posting goes through the post button.
		if (settings.isImeSendEnabled()) {
			commentInput.setMlImeOptions(EditorInfo.IME_ACTION_SEND);
			commentInput.setOnEditorActionListener(this);
		}
		
		adapter = new CommentAdapter();
		refreshView.setAdapter(adapter);
		
		// Progress stays shown until the first result with code 5 hides it.
		getTitleBar().showProgress();
		loadComments(true);
	}
	
	@Override
	protected void onDestroy() {
		// Null when onCreate returned early for a missing News.
		if (newsController != null) {
			newsController.removeCallback(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the row action dialog is handled; which is the tapped item index.
		if (dialog == actionMenu) {
			handleMenuAction(which);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Avatar and name views carry their row's NewsComment as tag, set in getView, and its user
		// is opened in ProfileActivity.
		case R.id.av_avatar:
		case R.id.fl_user_name:
			if (v.getTag() != null && (v.getTag() instanceof NewsComment)) {
				NewsComment comment = (NewsComment) v.getTag();
				intent = new Intent(this, ProfileActivity.class);
				intent.putExtra("extra_user_info", comment.user);
				startActivity(intent);
			}
			break;
		case R.id.tv_post:
			submitComment();
			break;
		case R.id.top_right_item:
			// Opens the action menu for the comment tagged on the row's top-right view and
			// remembers it as selectedComment.
			if (v.getTag() != null && (v.getTag() instanceof NewsComment)) {
				selectedComment = (NewsComment) v.getTag();
				showCommentMenu();
			}
			break;
		case R.id.tv_comment_header:
			// Clearing the reply target makes the next post a top-level comment again.
			selectedComment = null;
			commentInput.setHint(R.string.news_comment_hint);
			focusCommentInput();
			break;
		case R.id.ib_ref:
			intent = new Intent(this, RefFriendActivity.class);
			startActivityForResult(intent, REF_FRIEND_REQUEST_CODE);
			break;
		}
	}

	// Pull down: reload from the start
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadComments(true);	
	}

	// Pull up: load more
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadComments(false);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the event. The Send action posts; with a hardware keyboard only
		// the Enter key-down posts, so the matching key-up falls to the else branch and returns
		// false.
		if (actionId == EditorInfo.IME_ACTION_SEND) { // For IME Send
			submitComment();
			
		} else if (event != null && (event.getAction() == KeyEvent.ACTION_DOWN) // For Enter key
				&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			submitComment();
			
		} else {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the list, so scrolling still works while the
		// keyboard is dismissed on touch-down.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			hideKeyboard();
			break;
		}
		return false;
	}
	
	@Override
	public void onStart2(int requestCode) {
		// no op
	}

	@Override
	public void onResult(int requestCode, MsResponse response) {
		switch (requestCode) {
		// A page of comments: progress and the pull indicator are cleared even on failure, then
		// the list is replaced or extended according to isRefreshing.
		case 5:
			getTitleBar().hideProgress();
			refreshView.onRefreshComplete();
			if (MsResponse.isSuccess(response) && response.data != null) {
				@SuppressWarnings("unchecked")
				List<NewsComment> comments = (List<NewsComment>) response.data;
				if (isRefreshing) {
					adapter.replaceComments(comments);
				} else {
					adapter.addComments(comments);
				}
			}
			break;
		
		// Result of a post; the post button is re-enabled whatever the outcome, since
		// submitComment disabled it.
		case 8:
			getTitleBar().hideProgress();
			postButton.setEnabled(true);

			if (MsResponse.isSuccess(response) && response.data != null) {
				// The new comment is built from the raw JSON's "response" object, while
				// response.data holds the updated News.
				JSONObject json = response.json.optJSONObject("response");
				NewsComment comment = NewsComment.fromJson(json);
				if (comment != null) {
					// New comments go to the top, and the list scrolls there so the user sees it.
					adapter.insert(comment, 0);
					((ListView) refreshView.getRefreshableView()).setSelection(0);
					commentInput.setText(""); 
					selectedComment = null;
					commentInput.setHint(R.string.news_comment_hint);
					// The header count is redrawn only after applyResult so it reads
					// news.commentCount as that call leaves it.
					newsController.applyResult(requestCode, news, (News) response.data);
					updateCommentCountText();
				}
			}
			break;

		// Result of a delete; the removed comment comes back as data.deletedComment and is taken
		// out of the adapter.
		case 11:
			getTitleBar().hideProgress();
			if (MsResponse.isSuccess(response) && response.data != null) {
				News data = (News) response.data;
				NewsComment comment = (NewsComment) data.deletedComment;
				adapter.remove(comment);
				// selectedComment is the comment just deleted from the menu, so it is cleared and
				// the hint reset.
				selectedComment = null;
				commentInput.setHint(R.string.news_comment_hint);
				newsController.applyResult(requestCode, news, data);
				updateCommentCountText();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are left to the superclass call above.
		if (requestCode == REF_FRIEND_REQUEST_CODE) {
			// Result from RefFriendActivity
			String name = (data == null) ? null : data.getStringExtra("extra_result");
			if ((resultCode == Activity.RESULT_OK) && !TextUtils.isEmpty(name)) {
				// Inserts the picked name at the cursor and re-highlights the whole text. setText
				// resets the selection, so the cursor is placed just after the inserted name. For
				// example, a 5-character name inserted at 4 leaves the cursor at 9.
				int startPos = commentInput.getSelectionStart();
				Editable editable = commentInput.getText();
				editable.replace(startPos, startPos, name);
				CharSequence content = Logger.highlight(editable, Logger.REF_FRIEND_PATTERN, getResources().getColor(R.color.ref_friend));
				commentInput.setText(content);
				commentInput.setSelection(startPos + name.length());
			}
		}
	}

	/**
	 * which is the item's position in the array showCommentMenu set. Reply keeps selectedComment
	 * so the next submitComment replies to it and names its author in the hint; report sends the
	 * comment id; delete shows progress until the result with code 11 hides it.
	 */
	private void handleMenuAction(int which) {
		switch (which) {
		case 0: // reply
			commentInput.setHint(getString(R.string.news_comment_reply,
					selectedComment.user.getDisplayName(this)));
			focusCommentInput();
			break;
			
		case 1: // report
			ReportHelper.submitType1(this, selectedComment.id);
			break;
			
		case 2: // delete
			getTitleBar().showProgress();
			newsController.deleteComment(news, selectedComment);
			break;
		}
	}
	
	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}
	
	/**
	 * Focus first, then select any draft so typing replaces it; ShowKeyboardRunnable is posted 80
	 * ms later instead of being run now.
	 */
	private void focusCommentInput() {
		commentInput.requestFocus();
		commentInput.selectAll();
		commentInput.postDelayed(new ShowKeyboardRunnable(this), 80);
	}
	
	private void showCommentMenu() {
		if (actionMenu == null) {
			actionMenu = new ChoiceDialog(this);
			actionMenu.setTitle(R.string.please_choose);
		}
		// Own comments get a different item array from other users' comments, which is why items
		// are set on every showing of the reused dialog.
		if (selectedComment.user.isSelf(this)) {
			actionMenu.setItems(R.array.news_comment_menu_mine, this);
		} else {
			actionMenu.setItems(R.array.news_comment_menu, this);
		}
		actionMenu.show();
	}
	
	/**
	 * Builds the header text from news.commentCount and highlights the count's digits; for a count
	 * of 12 the substring "12" is drawn in highlightColor.
	 */
	private void updateCommentCountText() {
		headerView.setText(Logger.highlight(getString(
				R.string.news_commented_count, news.commentCount),
				String.valueOf(news.commentCount), highlightColor));
	}
	
	/**
	 * Refresh asks from offset 0; load-more asks from the number of comments already shown, so
	 * with 20 rows loaded a pull up fetches from offset 20. The header is not counted, since
	 * getCount is the adapter's own.
	 */
	private void loadComments(boolean isRefreshing) {
		this.isRefreshing = isRefreshing;
		int offset = isRefreshing ? 0 : adapter.getCount();
		newsController.fetchComments(news, offset);
	}
	
	private void submitComment() {
		// The text reaches postComment through news.draftComment, and selectedComment, possibly
		// null, gives the comment being replied to. Empty text does nothing. The button stays
		// disabled until the result with code 8.
		news.draftComment = commentInput.getText().toString();
		if (!TextUtils.isEmpty(news.draftComment)) {
			hideKeyboard();
			postButton.setEnabled(false);
			getTitleBar().showProgress();
			newsController.postComment(news, selectedComment);
		}
	}
	
	/**
	 * Rows of the comment list; built on the application context with resource id 0 because
	 * getView inflates its own layout.
	 */
	private class CommentAdapter extends ArrayAdapter<NewsComment> {

		private final int replyColor;
		
		public CommentAdapter() {
			super(getApplicationContext(), 0);
			replyColor = getResources().getColor(R.color.news_cmt_reply);
		}
		
		public void addComments(List<NewsComment> comments) {
			// With notify-on-change on, ArrayAdapter redraws the list after adding.
			super.addAll(comments);;
		}
		
		public void replaceComments(List<NewsComment> comments) {
			// Turning off notify-on-change avoids a redraw between clear and add;
			// notifyDataSetChanged then redraws once and turns notify-on-change back on for later
			// appends.
			setNotifyOnChange(false);
			clear();
			addComments(comments);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are rebound fully below: tags and listeners are set on every call so
			// clicks always refer to this row's comment.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_cf_reply, parent, false);
			}
			
			NewsComment comment = getItem(position);
			
			ProImageView avatar = (ProImageView) convertView.findViewById(R.id.av_avatar);
			avatar.setOnClickListener(NewsCommentActivity.this);
			avatar.setTag(comment);
			avatar.loadImage(comment.user.avatar,
					comment.user.getDefaultAvatar());
			
			View userNameLayout = convertView.findViewById(R.id.fl_user_name);
			userNameLayout.setOnClickListener(NewsCommentActivity.this);
			userNameLayout.setTag(comment);
			NameView nameView = (NameView) convertView.findViewById(R.id.tv_user_name);
			nameView.setText(comment.user.getDisplayName(getContext()));
			nameView.setMedal(comment.user.primaryBadgeImage);
			
			// comment.time is in seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic.
			Logger.setTextById(convertView, R.id.tv_extra_info, getString(
					R.string.news_published_on,
					Logger.formatTime(comment.time * 1000L)));

			View topRightItem = convertView.findViewById(R.id.top_right_item);
			topRightItem.setTag(comment);
			topRightItem.setOnClickListener(NewsCommentActivity.this);

			TextView descView = (TextView) convertView.findViewById(R.id.tv_desc);
			CharSequence content = comment.content;
			// Only when targetId is above 0 is the content wrapped with replyToName, and that
			// name is coloured with replyColor.
			if (comment.targetId > 0) {
				String replyContent = getString(R.string.news_comment_content, comment.replyToName, comment.content);
				content = Logger.highlight(replyContent, comment.replyToName, replyColor, false);
			}
			// Mentions matching REF_FRIEND_PATTERN are coloured after any reply wrapping, so they
			// are marked in both forms.
			CharSequence descText = Logger.highlight(content, Logger.REF_FRIEND_PATTERN, getResources().getColor(R.color.ref_friend));
			descView.setText(descText);
			// The like view of this row layout is hidden for comments.
			convertView.findViewById(R.id.tv_like).setVisibility(View.GONE);
			return convertView;
		}
	}
}
