/*
 * Shows a news item's ticket: a tip, then either an action button for claiming a code or, once a
 * code exists, the code as text and as a QR image. The views are inflated lazily on the first
 * setNews with a ticket item. That same call registers this view as a callback with the
 * NewsManager singleton, and release undoes the registration. A click on the action button asks
 * NewsManager to request the ticket. The category 9 start and result callbacks then drive the
 * button's loading state and rebind the ticket.
 */
package com.lantevik.mianliao.component.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.news.NewsManager;

public class TicketView extends LinearLayout implements View.OnClickListener, ApiAsyncTask.TaskCallback {

	/**
	 * Set once initViews has run. It guards both inflation and the unregister in release, so
	 * calling release before any ticket was bound does nothing.
	 */
	private boolean initialized;
	
	private int qrSize;
	private TextView tipView;
	private TextView congratView;
	private TextView codeView;
	private ImageView qrView;
	private ProgressButton actionButton;
	
	private News news;
	private NewsManager newsController;
	
	public TicketView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	/**
	 * Items that are not tickets are ignored, which leaves the previous binding (or nothing) on
	 * screen.
	 */
	public void setNews(News news) {
		if (news.isTicket()) {
			if (!initialized) {
				initViews();
			}
			this.news = news;
			bindTicket();
		}
	}
	
	public void release() {
		if (initialized) {
			newsController.unregisterCallback(this);
		}
	}
	
	private void initViews() {
		Context context = getContext();
		newsController = NewsManager.getInstance(context);
		newsController.registerCallback(this);
		initialized = true;
		
		qrSize = getResources().getDimensionPixelSize(R.dimen.qrc_size);
		LayoutInflater.from(context).inflate(R.layout.news_ticket_view, this, true);
		tipView = (TextView) findViewById(R.id.tv_tip);
		congratView = (TextView) findViewById(R.id.tv_congrat);
		codeView = (TextView) findViewById(R.id.tv_code);
		qrView = (ImageView) findViewById(R.id.iv_code);
		actionButton = (ProgressButton) findViewById(R.id.pb_action);
		actionButton.setOnClickListener(this);
	}
	
	private void bindTicket() {
		// The cast relies on ticket items carrying a News.Ticket in extra.
		News.Ticket data = (News.Ticket) news.extra;
		
		tipView.setText(data.tip);
		// With no code yet, the code views are hidden and the button is shown, enabled and
		// labelled from the ticket data.
		if (TextUtils.isEmpty(data.code)) {
			congratView.setVisibility(View.GONE);
			codeView.setVisibility(View.GONE);
			qrView.setVisibility(View.GONE);
			
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setEnabled(data.actionEnabled);
			actionButton.setTextRes(data.actionText);
		} else {
			congratView.setVisibility(View.VISIBLE);
			codeView.setVisibility(View.VISIBLE);
			qrView.setVisibility(View.VISIBLE);
			
			actionButton.setVisibility(View.GONE);
			codeView.setText(data.code);
			// qrSize, read from resources in initViews, is the edge of the generated bitmap in
			// pixels.
			qrView.setImageBitmap(Logger.createQrCode(data.code, qrSize));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are dropped while the button shows loading, so a new request is not sent while
		// the previous one is running.
		if (v == actionButton && !actionButton.isLoading()) {
			newsController.requestTicket(news);
		}
	}

	@Override
	public void onStart2(int category) {
		// Only category 9 callbacks concern this view; any other category from the shared manager
		// is ignored.
		if (9 == category) {
			actionButton.setLoading(true);
		}
	}

	@Override
	public void onResult(int category, MsResponse result) {
		if (9 == category) {
			actionButton.setLoading(false);
			
			if (MsResponse.isSuccess(result) && result.data != null) {
				// Rebinds from the same news object, so any change the manager made to its extra
				// becomes visible. On failure the button only leaves its loading state.
				bindTicket();
			}
		}
	}
}
