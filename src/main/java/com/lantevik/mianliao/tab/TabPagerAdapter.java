/*
 * Pager adapter that builds one tab fragment per page and, as the page-change listener, keeps the
 * bottom navigation buttons in step with the visible page. initNaviButtons must run first. It
 * marks the chat button selected and fills the button list in tab-index order, which
 * onPageSelected relies on to find a button by page position.
 */
package com.lantevik.mianliao.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.bounty.BountyFragment;
import com.lantevik.mianliao.component.NaviButton;
import com.lantevik.mianliao.forum.ForumListTabFragment;
import com.lantevik.mianliao.news.NewsTabFragment;
import com.lantevik.mianliao.MoreTabFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public static final int TAB_CHAT = 0;
    public static final int TAB_FORUM = 1;
    public static final int TAB_NEWS = 2;
    public static final int TAB_MORE = 3;

    private static final int TAB_COUNT = 4;

    /**
     * Indexed by tab position, so the add order in initNaviButtons must match the TAB_ constants.
     */
    private ArrayList<NaviButton> naviButtons = new ArrayList<>();
    private NaviButton selectedButton;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void initNaviButtons(View view) {

        selectedButton = (NaviButton) view.findViewById(R.id.nb_chat);
        selectedButton.setSelected(true);

        naviButtons.add(selectedButton);
        naviButtons.add((NaviButton) view.findViewById(R.id.nb_forum));
        naviButtons.add((NaviButton) view.findViewById(R.id.nb_news));
        naviButtons.add((NaviButton) view.findViewById(R.id.nb_more));
    }

    @Override
    public Fragment getItem(int position) {

        TabFragment tabFragment = null;

        switch (position) {
            // Position 0 (TAB_CHAT) and any index outside 1 to 3 fall here and get a
            // BountyFragment.
            default:
                tabFragment = new BountyFragment();
                break;
            case TAB_FORUM:
                tabFragment = new ForumListTabFragment();
                break;
            case TAB_NEWS:
                tabFragment = new NewsTabFragment();
                break;
            case TAB_MORE:
                tabFragment = new MoreTabFragment();
                break;
        }

        return tabFragment;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the four buttons, so the pager asks for positions 0 to 3 only.
        return TAB_COUNT;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Null only if initNaviButtons has not run yet.
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }

        // The old button is deselected first so only one stays highlighted; position 2, for
        // example, selects the news button.
        selectedButton = naviButtons.get(position);
        selectedButton.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
