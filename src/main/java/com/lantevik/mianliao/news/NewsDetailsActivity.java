/*
 * Shows one news item passed in the intent as "News": header fields are filled from the object and
 * the body is loaded in a WebView from Logger.getBaseUrl() plus news.path. Like, share, comment
 * and source taps start from here, and like and comment-count results come back through
 * NewsManager's callback in onResult, where applyResult updates the local news before the counts
 * are redrawn. The back key closes the share panel first, then walks web history, then leaves.
 */
package com.lantevik.mianliao.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.news.TicketView;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ShareHelper;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener,
		ApiAsyncTask.TaskCallback {

	public static final String EXTRA_VIEW_SOURCE = "extra_view_source";
	
	private News news;
	private boolean viewSource;

	private ProImageView coverImage;

	private ImageView likeIcon;
	private TextView likeCountView;

	private TextView commentCountView;

	private View loadingView;
	private WebView webView;
	
	private TicketView ticketView;

	private NewsManager newsController;

	private ShareHelper shareHelper;

	/**
	 * Content layout is 0; the screen's layout comes from getBaseLayoutResId below.
	 */
	@Override
	protected int getContentLayoutResId() {
		return 0;
	}

	@Override
	protected int getBaseLayoutResId() {
		return R.layout.activity_news_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news = getIntent().getParcelableExtra("News");
		// Missing News: toast, finish and return before the other fields are set, which is why
		// onDestroy checks each one for null.
		if (news == null) {
			showToast(R.string.news_tst_not_found);
			finish();
			return;
		}
		shareHelper = ShareHelper.getInstance();

		newsController = NewsManager.getInstance(this);
		newsController.setCallback(this);

		// Defaults to true, so the source name opens the source screen unless the caller passes
		// false.
		viewSource = getIntent().getBooleanExtra(EXTRA_VIEW_SOURCE, true);

		coverImage = (ProImageView) findViewById(R.id.iv_image);

		likeIcon = (ImageView) findViewById(R.id.iv_like);

		loadingView = findViewById(R.id.pb_loading);
		webView = (WebView) findViewById(R.id.wv_content);

		ticketView = (TicketView) findViewById(R.id.tv_ticket);

		likeCountView = (TextView) findViewById(R.id.tv_like_count);
		refreshLikeState();
		
		commentCountView = (TextView) findViewById(R.id.tv_comment_count);
		refreshCommentCount();

		TextView sourceNameView = (TextView) findViewById(R.id.tv_source);
		sourceNameView.setText(news.sourceName);
		
		TextView newsTitleView = (TextView) findViewById(R.id.tv_title);
		newsTitleView.setText(news.title);
		newsTitleView.setCompoundDrawablesWithIntrinsicBounds(news.getTypeIcon(), 0, 0, 0);
		
		TextView publishTimeView = (TextView) findViewById(R.id.tv_time);
		publishTimeView.setText(getString(R.string.news_published_on,
				Logger.formatTime(news.publishTime * 1000L)));
		
		// An empty image field shows a fixed default picture; otherwise the URL loads with a
		// placeholder meanwhile.
		if (!TextUtils.isEmpty(news.image)) {
			coverImage.loadImage(news.getImageUrl(), R.drawable.bg_img_loading);
		} else {
			coverImage.setImageResource(R.drawable.pic_news_default);
		}
		
		WebSettings settings = webView.getSettings();
		// Overview mode with a wide viewport makes pages laid out for a wide screen fit the view's
		// width.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);

		webView.setWebViewClient(new NewsWebViewClient());
		webView.loadUrl(Logger.getBaseUrl() + news.path);
	}

	@Override
	protected void onDestroy() {
		if (shareHelper != null) {
			shareHelper.dismiss();
		}
		if (ticketView != null) {
			ticketView.release();
		}
		if (newsController != null) {
			newsController.removeCallback(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Every result is passed to shareHelper, including those from the source and comment
		// screens.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Order matters: an open share panel is closed first, then web history is walked back, and
		// only then does the activity close.
		if (shareHelper.isShowing()) {
			shareHelper.dismiss();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_source:
			if (viewSource) {
				openNewsSource();
			}
			break;
		case R.id.iv_share:
			shareNews();
			break;
		case R.id.iv_like:
			newsController.toggleLike(news);
			break;
		case R.id.iv_comment:
			openComments();
			break;
		}
	}

	@Override
	public void onStart2(int requestCode) {
		// Like request started: the icon is disabled so it cannot be toggled again until onResult
		// re-enables it.
		if (requestCode == 7) {
			likeIcon.setEnabled(false);
		}
	}

	@Override
	public void onResult(int requestCode, MsResponse response) {
		switch (requestCode) {
		case 7:
			// Re-enabled whether or not the request succeeded; the like state is only redrawn on
			// success.
			likeIcon.setEnabled(true);
			if (MsResponse.isSuccess(response) && response.data != null) {
				newsController.applyResult(requestCode, news, (News) response.data);
				refreshLikeState();
			}
			break;
		
		// Comment posts and deletes share one path here: merge the returned News and redraw the
		// count.
		case 8:
		case 11:
			if (MsResponse.isSuccess(response) && response.data != null) {
				newsController.applyResult(requestCode, news, (News) response.data);
				refreshCommentCount();
			}
			break;
		}
	}

	private void refreshLikeState() {
		likeCountView.setText(String.valueOf(news.likeCount));
		// A liked item shows the unlike selector, so the icon offers the opposite action.
		likeIcon.setImageResource(news.liked ?
				R.drawable.selector_btn_news_details_unlike :
				R.drawable.selector_btn_news_details_like);
	}
	
	private void refreshCommentCount() {
		commentCountView.setText(String.valueOf(news.commentCount));
	}
	
	private void shareNews() {
		shareHelper.share(this, news);
	}

	private void openNewsSource() {
		Intent intent = new Intent(this, NewsSourceDetailsActivity.class);
		intent.putExtra("NewsSource", NewsSource.fromNews(news));
		startActivityForResult(intent, getRequestCode());
	}
	
	private void openComments() {
		Intent intent = new Intent(this, NewsCommentActivity.class);
		intent.putExtra("News", news);
		startActivityForResult(intent, getRequestCode());
	}

	private class NewsWebViewClient extends WebViewClient {

		/**
		 * Returning false lets the WebView load followed links itself, which builds the history
		 * onBackPressed walks.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The spinner shows for each page start and hides on finish.
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loadingView.setVisibility(View.GONE);
			// ticketView receives the news after each finished page load, including later
			// navigations.
			ticketView.setNews(news);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels that load.
			handler.cancel();
		}
	}
}
