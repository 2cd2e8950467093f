/*
 * Shows a news source's description, phone, email, web and address in card items, from the
 * "NewsSource" intent extra. The phone, email and web cards have buttons that call, mail or open
 * the page, hidden when the field is empty; a missing extra toasts and finishes.
 */
package com.lantevik.mianliao.news;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CardItem;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.Logger;

public class NewsSourceAboutActivity extends BaseActivity implements View.OnClickListener {

	private NewsSource newsSource;
	
	private CardItem phoneItem;
	private CardItem emailItem;
	private CardItem webItem;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_news_source_about;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsSource = getIntent().getParcelableExtra("NewsSource");
		if (newsSource == null) {
			showToast(R.string.news_source_tst_not_found);
			finish();
			return;
		}
		getTitleBar().setTitle(R.string.news_source_about, null);

		CardItem ci;

		ci = (CardItem) findViewById(R.id.ci_about);
		ci.setContent(newsSource.description);

		ci = (CardItem) findViewById(R.id.ci_phone);
		ci.setContent(newsSource.phone);
		// An empty phone hides the button and no listener is set, so onClick is only reached for
		// filled fields; email and web follow the same rule.
		if (TextUtils.isEmpty(newsSource.phone)) {
			ci.setButtonVisibility(View.GONE);
		} else {
			ci.setButtonListener(this);
		}
		phoneItem = ci;

		ci = (CardItem) findViewById(R.id.ci_email);
		ci.setContent(newsSource.email);
		if (TextUtils.isEmpty(newsSource.email)) {
			ci.setButtonVisibility(View.GONE);
		} else {
			ci.setButtonListener(this);
		}
		emailItem = ci;

		ci = (CardItem) findViewById(R.id.ci_web);
		ci.setContent(newsSource.web);
		if (TextUtils.isEmpty(newsSource.web)) {
			ci.setButtonVisibility(View.GONE);
		} else {
			ci.setButtonListener(this);
		}
		webItem = ci;

		ci = (CardItem) findViewById(R.id.ci_address);
		ci.setContent(newsSource.address);
	}

	@Override
	public void onClick(View v) {
        // Clicks are told apart by comparing v with each card's button.
        if (v == phoneItem.getButton()) {
        	Logger.callPhone(this, newsSource.phone);
        	
        } else if (v == emailItem.getButton()) {
        	Logger.sendEmail(this, newsSource.email);
        	
        } else if (v == webItem.getButton()) {
        	Uri webUri = Uri.parse(newsSource.web);
        	if (webUri.getScheme() == null) {
        		webUri = Uri.parse("http://" + newsSource.web);
        	}
        	Logger.openUri(this, webUri, null, 0);
        }
	}
}
