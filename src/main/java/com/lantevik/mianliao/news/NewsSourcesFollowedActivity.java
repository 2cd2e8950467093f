/*
 * Lists the news sources the user follows, in pages, and keeps the list in step with follow
 * changes. loadSources fetches from offset 0 to replace the list, or from the current count to
 * append to it. The task 64 result decides whether pull-up stays available by comparing the page
 * length with the configured page size. Task 32 results delivered through the shared NewsManager
 * remove unfollowed sources and add newly followed ones, and the title-bar button opens the source
 * search screen.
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
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * 关注的新闻源列表
 * 
 */
public class NewsSourcesFollowedActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        ApiAsyncTask.TaskCallback {

    private NewsManager sourceManager;
    private PullToRefreshListView listView;
    private NewsSourceAdapter adapter;

    /**
     * Mode of the latest request, read when its task 64 result arrives.
     */
    private boolean isRefresh;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_news_sources_followed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle(R.string.news_sources_followed, null);
        getTitleBar().setRightButton(R.drawable.btn_title_bar_add_ns, this);

        sourceManager = NewsManager.getInstance(this);
        sourceManager.addCallback(this);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_news_sources);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        adapter = new NewsSourceAdapter(this);
        listView.setAdapter(adapter);

        // Progress is shown inside loadSources, so every load path shows it.
        loadSources(true);
    }

    @Override
    protected void onDestroy() {
        // No null checks are needed here, since onCreate assigns both before it returns.
        adapter.release();
        sourceManager.removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            startActivity(new Intent(this, NewsSourcesSearchActivity.class));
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
        loadSources(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadSources(false);
    }

    @Override
    public void onStart2(int taskId) {
        // do nothing
    }

    @Override
    public void onResult(int taskId, MsResponse result) {
        switch (taskId) {
            case 64:
                getTitleBar().hideProgress();
                if (MsResponse.isSuccess(result) && result.data != null) {
                    List<NewsSource> newsSources = (List<NewsSource>) result.data;
                    if (isRefresh) {
                        adapter.replaceAll(newsSources);
                    } else {
                        adapter.appendAll(newsSources);
                    }
                    listView.onRefreshComplete();
                    int pageSize = settings.getPageSize();
                    // A short page means no more sources: with a page size of 20, a page of 7
                    // allows only pull-down, while a full page of 20 turns pull-up back on.
                    PullToRefreshBase.Mode mode = newsSources.size() < pageSize
                            ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH;
                    listView.setMode(mode);
                } else {
                    // On failure the mode is left as it was.
                    listView.onRefreshComplete();
                }
                break;

            case 32:
                if (MsResponse.isSuccess(result) && result.data != null) {
                    NewsSource source = (NewsSource) result.data;
                    if (!source.followed) { // 取消关注
                        // ArrayAdapter.remove drops the first item equal to the result, which need
                        // not be the same instance as the listed one.
                        adapter.remove(source);
                    } else {
                        // The position check keeps a source that is already listed from being
                        // added twice; new ones go to the end.
                        if (adapter.getPosition(source) == -1) {
                            adapter.add(source);
                        }
                    }
                }
                break;
        }
    }

    private void loadSources(boolean refresh) {
        getTitleBar().showProgress();

        isRefresh = refresh;

        // The next page starts after the items already loaded.
        int offset = refresh ? 0 : adapter.getCount();
        sourceManager.fetchSources(offset);
    }

}
