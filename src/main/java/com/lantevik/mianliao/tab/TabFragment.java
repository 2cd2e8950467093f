/*
 * Base class for tab pages: it inflates a shared frame, fills its stub with the subclass's content
 * layout and links itself to the activity's navigation button. Subclasses supply the content
 * layout, button id and page name. The selected flag is seeded from the button and changed through
 * setSelected, and it decides whether resume and pause report page start and end to PageTracker
 * under the page name. Activities launched from a tab get a slide transition.
 */
package com.lantevik.mianliao.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.PageTracker;
import com.lantevik.mianliao.component.NaviButton;
import com.lantevik.mianliao.component.TitleBar;
import com.lantevik.mianliao.settings.SettingsManager;

public abstract class TabFragment extends Fragment {

    /**
     * Only while this is true do onResume and onPause report page start and end.
     */
    protected boolean selected = false;

    protected NaviButton naviButton;
    protected SettingsManager settingsManager;

    private int tabId;

    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsManager = SettingsManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The button is looked up in the hosting activity's layout, not the fragment's; if it is
        // absent, naviButton stays null and the tab starts unselected.
        NaviButton button = (NaviButton) getActivity().findViewById(getNaviId());
        if (button != null) {
            button.setRefTab(this);
            selected = button.isSelected();
            naviButton = button;
        }

        View rootView = inflater.inflate(R.layout.main_tab_base, container, false);
        // The stub's layout must be set before inflate, which replaces the stub with the subclass
        // content layout.
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_content);
        viewStub.setLayoutResource(getContentLayoutId());
        viewStub.inflate();

        titleBar = (TitleBar) rootView.findViewById(R.id.rl_title_bar);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (selected) {
            trackPageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (selected) {
            trackPageEnd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        settingsManager = null;

        super.onDestroy();
    }

    public void trackPageStart() {
        PageTracker.onPageStart(getActivity(), getPageName());
    }

    public void trackPageEnd() {
        PageTracker.onPageEnd(getActivity(), getPageName());
    }

    public void setSelected(boolean value) {

        // Reports start or end without checking the old value, so repeating the current value
        // reports the same event twice.
        if (value) {
            trackPageStart();
        } else {
            trackPageEnd();
        }

        selected = value;
    }

    public void showToast(int res) {
        Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
    }

    public void showToast(CharSequence message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied right after the launch so the transition affects the activity just started.
        getActivity().overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
    }

    public int getPageId() {
        // Computed once from the page name's hash and cached; if that absolute value is 0, it is
        // recomputed on every call.
        if (tabId == 0) {
            tabId = Math.abs(getPageName().hashCode());
        }

        return tabId;
    }

    public abstract int getContentLayoutId();
    public abstract int getNaviId();
    public abstract String getPageName();
}
