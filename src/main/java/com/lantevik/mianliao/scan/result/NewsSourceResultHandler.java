/*
 * Handles a scanned news source code by opening the news source details screen directly instead of
 * showing the scan dialog.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.result.ParsedResult;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.news.NewsSourceDetailsActivity;
import com.lantevik.mianliao.scan.Scanner;

public class NewsSourceResultHandler extends ResultHandler {
    
    public NewsSourceResultHandler(Activity activity, Scanner callback, ParsedResult result) {
        super(activity, callback, result);
    }

    @Override
    public void show() {
        Intent intent = new Intent(activity, NewsSourceDetailsActivity.class);
        NewsSource ns = new NewsSource();
        // Every "ml:ns:" occurrence is removed, so "ml:ns:abc" yields the guid "abc"; only the
        // guid is filled in on the NewsSource that is passed along.
        ns.guid = result.getDisplayResult().replace("ml:ns:", "");
        intent.putExtra("NewsSource", ns);
        activity.startActivity(intent);
    }
}
