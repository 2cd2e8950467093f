/*
 * Lists all news of one source, paged in both directions. The first load and pull-down call
 * loadPage(true), which fetches from offset 0 and replaces the list. Pull-up calls
 * loadPage(false), which fetches from the current item count and appends. The isRefresh flag set
 * by the latest request decides how the next task 48 result from the shared NewsManager is
 * applied, and each such result ends the title-bar progress and the pull indicator.
 */
package com.lantevik.mianliao.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * 新闻源新闻列表页
 * 
 */
public class NewsSourceNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ApiAsyncTask.TaskCallback {

    private NewsManager newsManager;
    private PullToRefreshListView listView;
    private NewsAdapter adapter;
    private NewsSource newsSource;

    /**
     * Written by each loadPage and read by the next task 48 result, so it holds only the most
     * recent request's mode.
     */
    private boolean isRefresh;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_news_source_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        newsSource = (NewsSource) getIntent().getParcelableExtra("NewsSource");
        if (newsSource == null) {
            showToast(R.string.news_source_tst_not_found);
            finish();
            return;
        }

        getTitleBar().setTitle(newsSource.name, null);

        newsManager = NewsManager.getInstance(this);
        newsManager.addCallback(this);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_news);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // BOTH enables pull-up for the next page as well as pull-down to reload; this screen never
        // narrows the mode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // No cap is set, so getCount is the full item count used as the next offset.
        adapter = new NewsAdapter(this);
        listView.setAdapter(adapter);

        getTitleBar().showProgress();
        loadPage(true);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        if (newsManager != null) {
            newsManager.removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = (News) parent.getItemAtPosition(position);
        if (news != null) {
            Intent intent = new Intent(this, NewsDetailsActivity.class);
            intent.putExtra("extra_view_source", false);
            intent.putExtra("News", new News(news));
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(false);
    }

    @Override
    public void onStart2(int taskId) {
    }

    @Override
    public void onResult(int taskId, MsResponse result) {
        switch (taskId) {
            case 48:
                getTitleBar().hideProgress();
                // The indicators are cleared whatever the outcome, so a failed page leaves the
                // list as it was but ready for another pull.
                listView.onRefreshComplete();

                if (MsResponse.isSuccess(result) && result.data != null) {
                    List<News> newsList = (List<News>) result.data;
                    if (isRefresh) {
                        adapter.replaceAll(newsList);
                    } else {
                        adapter.appendAll(newsList);
                    }
                }
                break;
        }
    }

    private void loadPage(boolean refresh) {
        isRefresh = refresh;

        // With 20 items loaded, a pull-up asks for items from offset 20 onward.
        int offset = refresh ? 0 : adapter.getCount();
        newsManager.fetchNews(newsSource, offset);
    }

}
