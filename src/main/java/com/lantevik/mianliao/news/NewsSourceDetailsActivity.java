/*
 * Shows one news source passed in the intent: its header, details, follow control and a short news
 * preview. Loading runs in two steps through the shared NewsManager. loadNews asks for the source
 * (task 16), and only on success does onResult bind the details and request the first news page
 * (task 48). That page fills the adapter, which is capped at PAGE_SIZE, and reveals the footer
 * link to the full list. Pull-to-refresh repeats the same chain, while the follow control marks
 * the source busy, asks NewsManager to toggle it, and task 32 results bring the follow state and
 * count back into the header.
 */
package com.lantevik.mianliao.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.QrCardActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CardItem;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.data.NewsSource;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.List;

/**
 * 新闻源详情页：显示新闻源详细信息，动态列表
 * 
 */
public class NewsSourceDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ApiAsyncTask.TaskCallback {

    /**
     * Cap handed to the adapter, so the preview shows at most two news items however many the
     * fetch returns.
     */
    private static final int PAGE_SIZE = 2;

    private ProImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private TextView followedView;
    private View actionLayout;
    private TextView actionText;
    private View actionProgress;
    private CardItem aboutCard;
    private View qrCardLayout;
    private View footerView;

    private NewsManager newsManager;
    /**
     * Parceled in through the intent under "NewsSource"; its hidden flag marks a follow toggle in
     * progress for updateFollowButton.
     */
    private NewsSource newsSource;
    private NewsAdapter adapter;

    private PullToRefreshListView listView;
    /**
     * Set just before this screen requests news, so task 48 results it did not ask for are
     * ignored.
     */
    private boolean refreshing;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_news_source_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        newsSource = getIntent().getParcelableExtra("NewsSource");
        // Without a source nothing can load, so the screen closes; onDestroy then finds adapter
        // and newsManager still null.
        if (newsSource == null) {
            showToast(R.string.news_source_tst_not_found);
            finish();
            return;
        }

        getTitleBar().setTitle(R.string.news_source_details, null);

        newsManager = NewsManager.getInstance(this);
        newsManager.addCallback(this);

        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_news_source);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        ListView refreshableView = listView.getRefreshableView();

        footerView = inflater.inflate(R.layout.news_source_details_footer, refreshableView, false);
        // Header and footer are added before setAdapter, as older ListView versions require.
        refreshableView.addFooterView(footerView);
        footerView.setOnClickListener(this);

        View headerView = inflater.inflate(R.layout.news_source_details_header, refreshableView, false);
        refreshableView.addHeaderView(headerView);

        avatarView = (ProImageView) headerView.findViewById(R.id.av_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        // Runs right after the two views it uses are found; the header views looked up afterwards
        // are not touched by it.
        bindHeader();
        descView = (TextView) headerView.findViewById(R.id.tv_desc);
        followedView = (TextView) headerView.findViewById(R.id.tv_followed);
        actionLayout = headerView.findViewById(R.id.ll_action);
        actionLayout.setOnClickListener(this);
        actionText = (TextView) headerView.findViewById(R.id.tv_action);
        actionProgress = headerView.findViewById(R.id.pb_action);

        adapter = new NewsAdapter(this);
        adapter.setMaxCount(PAGE_SIZE);
        listView.setAdapter(adapter);

        getTitleBar().showProgress();
        // Starts the fetchSource then fetchNews chain; the title-bar progress is hidden when
        // either step ends.
        loadNews();
    }

    @Override
    protected void onDestroy() {
        // Removes both registrations on the shared NewsManager, the adapter's through release().
        if (adapter != null) {
            adapter.release();
        }
        if (newsManager != null) {
            newsManager.removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart2(int taskId) {
        // do nothing
    }

    @Override
    public void onResult(int taskId, MsResponse result) {
        switch (taskId) {
            case 16:
                if (MsResponse.isSuccess(result)) {
                    // Binds the reloaded source, then asks for the first news page at offset 0;
                    // its task 48 result is accepted because refreshing is set first.
                    bindDetails();

                    refreshing = true;
                    newsManager.fetchNews(newsSource, 0);
                } else {
                    // On failure the chain stops here, so the progress and pull indicator are
                    // cleared now instead of in case 48.
                    getTitleBar().hideProgress();
                    listView.onRefreshComplete();
                }
                break;

            case 32:
                if (MsResponse.isSuccess(result) && result.data != null) {
                    // Identity check: when the result is the same object as newsSource, its state
                    // is already current and copying would count the change twice. A result for
                    // another source leaves this one alone.
                    if (newsSource != result.data && newsSource.equals(result.data)) {
                        // 非来自于同一个实例，需要复制状态
                        NewsSource source = (NewsSource) result.data;
                        // Copies the follow state and moves the count by one: a count of 10
                        // becomes 11 on follow and 9 on unfollow.
                        newsSource.followed = source.followed;
                        if (source.followed) {
                            newsSource.followerCount++;
                        } else {
                            newsSource.followerCount--;
                        }
                    }
                }
                // Runs even for failed or foreign results, so the button is redrawn from the
                // current hidden and followed flags.
                updateFollowButton();
                break;

            case 48:
                // Clearing the flag first means a further task 48 result before the next refresh
                // is dropped.
                if (refreshing) {
                    refreshing = false;
                    getTitleBar().hideProgress();
                    if (MsResponse.isSuccess(result) && result.data != null) {
                        List<News> newsList = (List<News>) result.data;
                        // The whole list goes into the adapter, whose cap shows only the first
                        // PAGE_SIZE items; the footer then offers the full list.
                        adapter.replaceAll(newsList);
                        footerView.setVisibility(View.VISIBLE);
                    }
                    listView.onRefreshComplete();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The hidden check ignores taps while a toggle is pending; setting it first makes
        // updateFollowButton show the spinner before the request goes out.
        if (v == actionLayout && !newsSource.hidden) {
            newsSource.hidden = true;

            updateFollowButton();

            newsManager.toggleFollow(newsSource);
        } else if (v == aboutCard) {
            Intent intent = new Intent(this, NewsSourceAboutActivity.class);
            intent.putExtra("NewsSource", newsSource);
            startActivity(intent);
        } else if (v == qrCardLayout) {
            Intent intent = new Intent(this, QrCardActivity.class);
            intent.putExtra("NewsSource", newsSource);
            startActivity(intent);
        } else if (v == footerView) {
            Intent intent = new Intent(this, NewsSourceNewsActivity.class);
            intent.putExtra("NewsSource", newsSource);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows carry no data and return null, which the check below skips.
        News news = (News) parent.getItemAtPosition(position);
        if (news != null) {
            Intent intent = new Intent(this, NewsDetailsActivity.class);
            intent.putExtra("extra_view_source", false);
            // The details screen gets a new News built from the row item, with extra_view_source
            // set to false.
            intent.putExtra("News", new News(news));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNews();
    }

    private void loadNews() {
        // Only the source is requested here; the news request is chained from its task 16 result.
        newsManager.fetchSource(newsSource);
    }

    private void bindDetails() {
        bindHeader();

        findViewById(R.id.ll_about).setVisibility(View.VISIBLE);
        aboutCard = (CardItem) findViewById(R.id.ci_about);
        aboutCard.setOnClickListener(this);
        qrCardLayout = findViewById(R.id.ll_qrcard);
        qrCardLayout.setOnClickListener(this);

        descView.setVisibility(View.VISIBLE);
        descView.setText(R.string.news_source_authed);

        aboutCard.setContent(newsSource.description);

        followedView.setVisibility(View.VISIBLE);
        // The follow control is shown only for official sources.
        actionLayout.setVisibility(newsSource.isOfficial() ? View.VISIBLE : View.GONE);
        updateFollowButton();
    }

    private void bindHeader() {
        avatarView.loadImage(newsSource.avatar, R.drawable.ic_news_source_avatar);
        nameView.setText(newsSource.name);
    }

    private void updateFollowButton() {
        // While a toggle is pending only the spinner shows, and the label and count keep their
        // previous text.
        if (newsSource.hidden) {
            actionProgress.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
        } else {
            actionProgress.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);

            if (newsSource.followed) {
                actionLayout.setBackgroundResource(R.drawable.selector_btn_blue);
                actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                actionText.setText(R.string.news_source_unfollow);
            } else {
                actionLayout.setBackgroundResource(R.drawable.selector_btn_red);
                actionText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_news_source_follow, 0, 0, 0);
                actionText.setText(R.string.news_source_follow);
            }

            // Puts the follower count into the label and highlights the number in the news_marked
            // colour.
            followedView.setText(Logger.formatHighlight(
                    getString(R.string.news_source_followed_count, newsSource.followerCount),
                    String.valueOf(newsSource.followerCount), getResources().getColor(
                            R.color.news_marked)));
        }
    }

}
