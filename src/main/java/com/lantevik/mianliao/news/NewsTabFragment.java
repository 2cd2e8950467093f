/*
 * Shows the news tab: a pull-to-refresh list whose header holds an auto-scrolling banner strip and
 * two tab labels that switch between two news lists. The lists live in newsLists, keyed by JSON
 * array name. onCreate fills them from a JSON string cached in preferences. onResult replaces them
 * after a successful response and re-caches it. Views built in onCreateView are dropped in
 * onDestroyView while the fragment and adapters live on until onDestroy, so code that can run in
 * between checks the view fields for null. Taps on list rows and banner images open
 * NewsDetailsActivity.
 */
package com.lantevik.mianliao.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ApiAsyncTask;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.ViewSwitcher;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.News;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.PageTracker;
import com.lantevik.mianliao.tab.TabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTabFragment extends TabFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, ApiAsyncTask.TaskCallback {
    private static final String NEWS_LIST_KEY = "news_list";
    private static final String BANNER_KEY = "banner";
    private static final String TOP_LIST2_KEY = "toplist2";
    private static final String TOP_LIST1_KEY = "toplist1";
    private static final String TOP_LIST0_KEY = "toplist0";
    /**
     * Each key's list object is created once by parseNewsList and afterwards cleared and refilled
     * in place.
     */
    private HashMap<String, List<News>> newsLists;
    /**
     * Key of the list shown under the tabs; starts as TOP_LIST2_KEY (first tab) and survives view
     * re-creation because it lives on the fragment.
     */
    private String currentListType;
    /**
     * Maps a list key to its tab label; exists only between onCreateView and onDestroyView.
     */
    private HashMap<String, TextView> tabViews;
    private PullToRefreshListView newsList;
    private ViewSwitcher bannerSwitcher;
    private NewsManager newsManager;
    private BannerAdapter bannerAdapter;
    private NewsAdapter newsAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.main_tab_news;
    }
    
    @Override
    public int getNaviId() {
        return R.id.nb_news;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsManager = NewsManager.getInstance(getActivity());
        newsManager.register(this);
        // Stays null if the cached string fails to parse; parseNewsList then yields empty lists,
        // as it does for the default "{}".
        JSONObject root = null;
        try {
            root = new JSONObject(DataManager.getPrefs(getActivity()).getString(NEWS_LIST_KEY, "{}"));
        } catch (JSONException e) {}
        newsLists = new HashMap<String, List<News>>();
        // Banner and both tab lists must exist before onCreateView, which reads them in
        // refreshBannerVisibility and selectTab; toplist0 is only filled by onResult.
        parseNewsList(root, BANNER_KEY);
        parseNewsList(root, TOP_LIST2_KEY);
        parseNewsList(root, TOP_LIST1_KEY);
        currentListType = TOP_LIST2_KEY;
        bannerAdapter = new BannerAdapter(getActivity());
        newsAdapter = new NewsAdapter(getActivity());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        titleBar.setTitle(R.string.tab_news, null);
        if (Logger.isDebugMode(getActivity())) {
            titleBar.addRightButton(R.drawable.btn_title_bar_source, this);
        }
        newsList = (PullToRefreshListView) contentView.findViewById(R.id.ptrlv_news);
        newsList.setOnItemClickListener(this);
        newsList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) this);
        newsList.setAdapter(newsAdapter);
        ListView listView = newsList.getRefreshableView();
        View footerView = inflater.inflate(R.layout.news_list_footer, listView, false);
        // Footer clicks go to onClick, which picks the action by the clicked view's id.
        listView.addFooterView(footerView);
        footerView.setOnClickListener(this);
        View listHeader = inflater.inflate(R.layout.news_list_header, listView, false);
        // A header added with addHeaderView(View) has null data, so getItemAtPosition returns null
        // for it, which onItemClick relies on.
        listView.addHeaderView(listHeader);
        bannerSwitcher = (ViewSwitcher) listHeader.findViewById(R.id.vs_switcher);
        bannerSwitcher.setAdapter(bannerAdapter);
        refreshBannerVisibility();
        TextView tabView = (TextView) listHeader.findViewById(R.id.tv_tab1);
        tabView.setOnClickListener(this);
        TextView tabView2 = (TextView) listHeader.findViewById(R.id.tv_tab2);
        tabView2.setOnClickListener(this);
        tabViews = new HashMap<String, TextView>();
        tabViews.put(TOP_LIST2_KEY, tabView);
        tabViews.put(TOP_LIST1_KEY, tabView2);
        // forceSelect is true because currentListType already equals the key, so without it the
        // styling and adapter contents would be skipped.
        selectTab(currentListType, true);
        return contentView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners and adapters are detached and the view fields nulled; onResult and
        // setBannerRunning test these fields before touching views.
        newsList.setOnItemClickListener(null);
        newsList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) null);
        newsList.setAdapter(null);
        newsList = null;
        bannerSwitcher.setAdapter(null);
        bannerSwitcher = null;
        tabViews.clear();
        tabViews = null;
    }
    
    @Override
    public void onDestroy() {
        bannerAdapter.release();
        newsAdapter.release();
        newsManager.unregister(this);
        super.onDestroy();
    }
    
    @Override
    public void trackPageStart() {
        super.trackPageStart();
        setBannerRunning(true);
        // News is refreshed only when this tab's navigation button is selected; the progress shown
        // here is hidden in onResult.
        if (naviButton != null && naviButton.isSelected()) {
            if (titleBar != null) {
                titleBar.showProgress();
            }
            newsManager.refreshNews();
        }
    }
    
    @Override
    public void trackPageEnd() {
        super.trackPageEnd();
        setBannerRunning(false);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_right: {
            Intent intent = new Intent(getActivity(), NewsSourcesFollowedActivity.class);
            startActivity(intent);
            PageTracker.trackSourcesOpen(getActivity());
            break;
        }
        case R.id.tv_view_more: {
            // Turns the current key into a number for NewsListActivity, e.g. second tab
            // (TOP_LIST1_KEY) gives 1; 0 only if currentListType matches neither key.
            int listType = 0;
            if (TOP_LIST2_KEY.equals(currentListType)) {
                listType = 2;
            } else if (TOP_LIST1_KEY.equals(currentListType)) {
                listType = 1;
            }
            Intent intent = new Intent(getActivity(), NewsListActivity.class);
            intent.putExtra("extra_list_type", listType);
            startActivity(intent);
            break;
        }
        case R.id.tv_tab1:
            selectTab(TOP_LIST2_KEY, false);
            break;
        case R.id.tv_tab2:
            selectTab(TOP_LIST1_KEY, false);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = (News) parent.getItemAtPosition(position);
        // Header and footer positions give null, so those taps open nothing.
        if (news != null) {
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("News", new News(news));
            startActivity(intent);
            PageTracker.trackNewsClick(getActivity(), news);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        newsManager.refreshNews();
    }

    @Override
    public void onStart2(int what) {
        // Do nothing
    }

    @Override
    public void onResult(int what, MsResponse result) {
        switch (what) {
        // Only request code 12 is handled; progress and the pull indicator stop on both success
        // and failure, while lists change only on success.
        case 12: {
            if (titleBar != null) {
                titleBar.hideProgress();
            }
            if (newsList != null) {
                newsList.onRefreshComplete();
            }
            if (MsResponse.isSuccess(result)) {
                JSONObject root = result.json.optJSONObject("response");
                // The raw response object is cached so the next onCreate starts from the latest
                // lists.
                DataManager.getPrefs(getActivity()).edit().putString(NEWS_LIST_KEY, root.toString()).commit();
                // Lists are refilled even when the view is gone; only the view updates wait for
                // it.
                parseNewsList(root, BANNER_KEY);
                if (bannerSwitcher != null) {
                    refreshBannerVisibility();
                }
                parseNewsList(root, TOP_LIST2_KEY);
                parseNewsList(root, TOP_LIST1_KEY);
                parseNewsList(root, TOP_LIST0_KEY);
                // With no view, the next onCreateView loads the current list through selectTab
                // instead.
                if (newsList != null) {
                    List<News> currentList = newsLists.get(currentListType);
                    newsAdapter.replaceAll(currentList);
                }
            }
            break;
        }
        default:
            break;
        }
    }
    
    /**
     * Reuses the list already stored for the key, so earlier holders of it see the new contents. A
     * null root or missing array gives an empty list; entries for which News.fromJson returns null
     * are skipped, so an array of three with one unparseable entry yields two items.
     */
    private void parseNewsList(JSONObject root, String type) {
        List<News> newsList = newsLists.get(type);
        if (newsList == null) {
            newsList = new ArrayList<News>();
            newsLists.put(type, newsList);
        } else {
            newsList.clear();
        }
        JSONArray array = root == null ? null : root.optJSONArray(type);
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            News news = News.fromJson(array.optJSONObject(i));
            if (news != null) {
                newsList.add(news);
            }
        }
    }
    
    /**
     * Requires bannerSwitcher to exist and the banner list to have been created by parseNewsList;
     * an empty list hides the strip, otherwise the strip is shown and loaded.
     */
    private void refreshBannerVisibility() {
        List<News> banners = newsLists.get(BANNER_KEY);
        if (banners.isEmpty()) {
            bannerSwitcher.setVisibility(View.GONE);
        } else {
            bannerSwitcher.setVisibility(View.VISIBLE);
            bannerAdapter.replaceAll(banners);
        }
    }
    
    /**
     * Re-tapping the active tab does nothing unless forced; otherwise all labels are reset to grey
     * before the chosen one is highlighted and the adapter is loaded with that key's list.
     */
    private void selectTab(String listType, boolean forceSelect) {
        if (forceSelect || !currentListType.equals(listType)) {
            currentListType = listType;
            for (TextView tabView : tabViews.values()) {
                tabView.setBackgroundResource(R.drawable.selector_bg_card_item);
                tabView.setTextColor(getResources().getColor(R.color.txt_tab_item_grey));
            }
            TextView view = tabViews.get(listType);
            view.setBackgroundResource(R.drawable.bg_bottom_line_green);
            view.setTextColor(getResources().getColor(R.color.txt_tab_item_green));
            // Sources are shown only on the second tab, and only in debug mode.
            newsAdapter.setShowSource(!TOP_LIST2_KEY.equals(listType)
                    && Logger.isDebugMode(getActivity()));
            List<News> currentList = newsLists.get(currentListType);
            newsAdapter.replaceAll(currentList);
        }
    }
    
    /**
     * Has no effect before onCreateView or after onDestroyView, when bannerSwitcher is null.
     */
    private void setBannerRunning(boolean running) {
        if (bannerSwitcher != null) {
            if (running) {
                bannerSwitcher.startAutoScroll();
            } else {
                bannerSwitcher.stopAutoScroll();
            }
        }
    }
    
    @Override
    public String getPageName() {
        return NewsTabFragment.class.getSimpleName();
    }
    
    /**
     * Keeps NewsAdapter's item storage but renders each item as a banner page;
     * NewsItemClickListener reads its context to start activities.
     */
    static class BannerAdapter extends NewsAdapter {
        public BannerAdapter(Context context) {
            super(context);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.switcher_item_forum, parent, false);
            }
            News news = getItem(position);
            ProImageView imageView = (ProImageView) convertView.findViewById(R.id.iv_image);
            imageView.loadImage(news.getImageUrl(), R.drawable.bg_img_loading);
            imageView.setTag(news);
            // The News travels to the click listener through the image view's tag set just above,
            // and a new listener is attached on every bind.
            imageView.setOnClickListener(new NewsItemClickListener(this));
            Logger.setViewText(convertView, R.id.tv_info, news.info);
            return convertView;
        }
    }
}
