/*
 * Searches news sources and lists the matches in pages, with the follow state shown on each row.
 * loadResults reads the search text and passes it to the adapter and to NewsManager.searchSources.
 * It disables the search button until the task 80 result arrives, which then replaces or appends
 * rows according to isRefresh and sets the pull mode from the page length. Task 32 results hand
 * the changed source to the adapter's updateSource, and touching the list or pressing the search
 * button calls searchView.clear().
 */
package com.lantevik.mianliao.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * 发现新闻源页
 * 
 */
public class NewsSourcesSearchActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, SearchView.SearchTextListener,
        ApiAsyncTask.TaskCallback {

    private NewsManager sourceManager;
    private SearchView searchView;
    private View searchButton;
    private PullToRefreshListView listView;
    private NewsSourceAdapter adapter;

    /**
     * Mode of the latest request, read by the next task 80 result.
     */
    private boolean isRefresh;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_news_sources_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle(R.string.news_sources_title, null);

        sourceManager = NewsManager.getInstance(this);
        sourceManager.addCallback(this);
        searchView = (SearchView) findViewById(R.id.sv_news_sources);
        searchView.setHint(R.string.news_sources_search_hint);
        searchView.setOnSearchTextListener(this);
        searchButton = findViewById(R.id.iv_news_sources_search);
        searchButton.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_news_sources);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        ((ListView) listView.getRefreshableView()).setOnTouchListener(this);
        adapter = new NewsSourceAdapter(this);
        // Rows show each source's follow state, so task 32 results must reach the adapter to keep
        // them current.
        adapter.setShowFollowState(true);
        listView.setAdapter(adapter);

        // The first load runs with whatever text the search view holds at start.
        loadResults(true);
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        sourceManager.removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            // clear() runs before loadResults reads the search text.
            searchView.clear();
            loadResults(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsSource source = (NewsSource) parent.getItemAtPosition(position);
        if (source != null) {
            Intent intent = new Intent(this, NewsSourceDetailsActivity.class);
            intent.putExtra("NewsSource", source);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadResults(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadResults(false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            searchView.clear();
        }
        // Returning false leaves the touch to the list, so scrolling and item clicks still work.
        return false;
    }

    @Override
    public void onSearchTextChanged(CharSequence text) {
        // do nothing
    }

    @Override
    public void onStart2(int taskId) {
        // do nothing
    }

    @Override
    public void onResult(int taskId, MsResponse result) {
        switch (taskId) {
            case 80:
                getTitleBar().hideProgress();
                // Re-enabled whether or not the search succeeded, so a failed search can be tried
                // again.
                searchButton.setEnabled(true);

                if (MsResponse.isSuccess(result) && result.data != null) {
                    List<NewsSource> newsSources = (List<NewsSource>) result.data;
                    if (isRefresh) {
                        adapter.replaceAll(newsSources);
                    } else {
                        adapter.appendAll(newsSources);
                    }
                    listView.onRefreshComplete();
                    int pageSize = settings.getPageSize();
                    // A page shorter than the page size ends paging: with a size of 20 and 12
                    // results only pull-down stays on.
                    PullToRefreshBase.Mode mode = newsSources.size() < pageSize
                            ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH;
                    listView.setMode(mode);
                } else {
                    // A failed load keeps the current rows and pull mode.
                    listView.onRefreshComplete();
                }
                break;

            case 32:
                if (MsResponse.isSuccess(result) && result.data != null) {
                    // Passes the followed or unfollowed source to the adapter so its row can be
                    // updated.
                    adapter.updateSource((NewsSource) result.data);
                }
                break;
        }
    }

    private void loadResults(boolean refresh) {
        getTitleBar().showProgress();
        // The button stays disabled until the task 80 result arrives; the pull handlers call this
        // method without that check.
        searchButton.setEnabled(false);

        isRefresh = refresh;
        String searchText = searchView.getSearchText();
        // The adapter receives the same text that the request uses.
        adapter.setQuery(searchText);

        // Appending continues from the rows already loaded, for example offset 40 after two pages
        // of 20.
        int offset = refresh ? 0 : adapter.getCount();
        sourceManager.searchSources(searchText, offset);
    }

}
