/*
 * Robolectric tests for the news tab, driven against the stub news server. Each test logs in,
 * hosts the tab in a bare activity and triggers a refresh by calling the fragment's refresh
 * callback directly. It then reads what the list adapter and banner show. The cases cover list
 * switching, opening details, paging the full list, showing cached lists on re-creation and hiding
 * an empty banner. The static titles helper is package-visible and reads only news rows, so header
 * rows never count.
 */
package com.lantevik.mianliao.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.ChatTestCase;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ViewSwitcher;
import com.lantevik.mianliao.data.News;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.api.NewsApi;

public class NewsTabFragmentTest extends ChatTestCase {

    /** Stands in for the main screen, which holds the tabs, until it comes into the build. */
    public static class Host extends FragmentActivity {
        /**
         * The container gets the id vs_content because pullDown later finds the fragment by that
         * id. commitNow adds the fragment synchronously, so its views exist as soon as setup()
         * returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.vs_content);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new NewsTabFragment()).commitNow();
        }
    }

    @Test
    public void theTabShowsTheBannerAndTopListsAndMoreOpensTheWholeListPagedByTime() throws Exception {
        // Logging in comes before the activity is built, so the tab's first requests run for this
        // account.
        logIn("alice");
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        PullToRefreshListView news = host.get().findViewById(R.id.ptrlv_news);
        ListView list = news.getRefreshableView();
        pullDown(host.get());
        // The refresh is asynchronous, and three titles mark the end of the first load.
        waitFor(() -> titles(list).size() == 3);

        assertEquals(Arrays.asList("New library opening hours", "Basketball final: get your ticket",
                "Spring job fair"), titles(list));
        ViewSwitcher banner = host.get().findViewById(R.id.vs_switcher);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(banner).contains("Longer hours from next week"));
        // Either of two ids is accepted below, since the test does not fix which banner page is
        // showing when the image is tapped.
        banner.findViewById(R.id.iv_image).performClick();
        Intent bannerNews = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), bannerNews.getComponent().getClassName());
        assertTrue(Arrays.asList(101, 102).contains(((News) bannerNews.getParcelableExtra("News")).id));

        // Only the third title changes on the second tab, so that row alone tells the two lists
        // apart.
        host.get().findViewById(R.id.tv_tab2).performClick();
        assertEquals(Arrays.asList("New library opening hours", "Basketball final: get your ticket",
                "Canteen menu survey"), titles(list));

        // Adapter positions count header rows first, so getHeaderViewsCount() is the position of
        // the first news row. In this list that row is news 101.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent details = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, ((News) details.getParcelableExtra("News")).id);

        // More of list 1 than a page: the full list comes a page at a time, by publish time.
        long now = System.currentTimeMillis() / 1000;
        // seconds_ago grows with i, from 20060 for Notice 1 to 21500 for Notice 25. In
        // newest-first order they therefore follow in the order of i. Each goes only into list 1.
        for (int i = 1; i <= 25; i++) {
            NewsApi.addNews(server.store(), new JSONObject().put("id", 200 + i).put("source", 1)
                    .put("title", "Notice " + i).put("seconds_ago", 20000 + i * 60)
                    .put("lists", new JSONArray().put(1)));
        }
        host.get().findViewById(R.id.tv_view_more).performClick();
        Intent more = shadowOf(host.get()).getNextStartedActivity();
        // The list type travels as an int extra, and 0 is the fallback when it is absent, so 1
        // proves it was set.
        assertEquals(1, more.getIntExtra(NewsListActivity.EXTRA_LIST_TYPE, 0));
        NewsListActivity whole = Robolectric.buildActivity(NewsListActivity.class, more).setup().get();
        PullToRefreshListView wholeList = whole.findViewById(R.id.ptrlv_news);
        // The first page holds 20 of the 28 items in list 1 (the 3 existing plus 25 added).
        waitFor(() -> titles(wholeList.getRefreshableView()).size() == 20);
        whole.onPullUpToRefresh(wholeList); // pulled up at the end
        // The pull-up loads the remaining 8, giving 28 in all.
        waitFor(() -> titles(wholeList.getRefreshableView()).size() == 28);

        List<String> expected = new ArrayList<>(Arrays.asList("New library opening hours",
                "Basketball final: get your ticket", "Canteen menu survey"));
        for (int i = 1; i <= 25; i++) {
            expected.add("Notice " + i);
        }
        // The expected order is the three earlier items followed by Notice 1 to 25, which checks
        // that paging neither repeats nor drops items.
        assertEquals(expected, titles(wholeList.getRefreshableView()));
    }

    @Test
    public void theListsOfTheLastRefreshShowAtOnceWhenTheTabIsCreatedAgain() throws Exception {
        logIn("alice");
        ActivityController<Host> first = Robolectric.buildActivity(Host.class).setup();
        PullToRefreshListView news = first.get().findViewById(R.id.ptrlv_news);
        pullDown(first.get());
        waitFor(() -> titles(news.getRefreshableView()).size() == 3);
        // The first activity is fully torn down, so the second can only show what the last refresh
        // kept.
        first.pause().stop().destroy();

        // Nothing is asked of the server here (a tab refreshes when it is selected or pulled).
        Host again = Robolectric.buildActivity(Host.class).setup().get();
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.ptrlv_news)).getRefreshableView();
        // No refresh is triggered on the new host, so these three titles must come from the kept
        // lists.
        assertEquals(3, titles(list).size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.vs_switcher).getVisibility());
    }

    @Test
    public void withoutBannersTheBannerIsHidden() throws Exception {
        logIn("alice");
        // The store has no news at all, so the refresh returns empty lists and no banners.
        NewsApi.data(server.store()).news.clear();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PullToRefreshListView news = host.findViewById(R.id.ptrlv_news);
        pullDown(host);
        // The refreshing flag is already set when onRefresh returns, before any answer arrives.
        // Checking it first keeps the following wait from passing trivially.
        assertTrue(NewsManager.getInstance(app).isRefreshing());
        waitFor(() -> !NewsManager.getInstance(app).isRefreshing());
        assertEquals(View.GONE, host.findViewById(R.id.vs_switcher).getVisibility());
        assertEquals(0, titles(news.getRefreshableView()).size());
    }

    /** What the list does when it is pulled down and let go (the pull is the list library's). */
    private static void pullDown(Host host) {
        // This must run after the activity is set up, since the fragment is found under the
        // container id that Host gives it.
        NewsTabFragment tab = (NewsTabFragment) host.getSupportFragmentManager().findFragmentById(R.id.vs_content);
        PullToRefreshListView list = host.findViewById(R.id.ptrlv_news);
        tab.onRefresh(list);
    }

    /** The titles of the news rows (header and footer rows carry none). */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Every adapter position is visited, including any header and footer rows. The instanceof
        // check skips those rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof News) {
                // Passing a null convertView makes the adapter build a fresh row, so no recycled
                // view can carry a stale title.
                View row = list.getAdapter().getView(i, null, list);
                titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return titles;
    }

    /** Every text shown under the view. */
    private static List<String> texts(View view) {
        // The walk is depth-first, so texts come out in child order. Views that are neither
        // TextView nor ViewGroup add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
