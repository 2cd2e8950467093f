package com.lantevik.mianliao.bounty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.LocationTracker;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.tab.TabFragment;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The bounty tab: the open tasks, newest or nearest first (the header's two tabs), or one of the
 * user's own lists (published, taken, favourites) chosen from the title bar's menu, which also
 * leads to posting a task. A row opens the task's details.
 */
public class BountyFragment extends TabFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        DialogInterface.OnClickListener, LocationTracker.LocationCallback {

    private static final int REQUEST_POST = 1;

    /** Open tasks newest first. */
    static final int MODE_DATE = 0;
    /** Open tasks nearest first (needs the user's position). */
    static final int MODE_DISTANCE = 1;
    /** The user's published, taken and favourite tasks: my_tasks types 1 to 3. */
    static final int MODE_PUBLISHED = 2;
    static final int MODE_ACCEPTED = 3;
    static final int MODE_FAVORITED = 4;

    private static final int[] MY_TASK_TITLES = {R.string.bty_my_task_published,
            R.string.bty_my_task_accepted, R.string.bty_my_task_favorited};

    int mode = MODE_DATE;
    final ArrayList<BountyTask> tasks = new ArrayList<BountyTask>();
    private BountyTaskAdapter adapter;
    private PullToRefreshListView listView;
    private TextView dateTab;
    private TextView distanceTab;
    private ChoiceDialog menuDialog;
    private ChoiceDialog myTaskDialog;
    private LocationTracker locationTracker;
    private BDLocation location;
    private ListTask listTask;

    @Override
    public int getContentLayoutId() {
        return R.layout.main_tab_bounty;
    }

    @Override
    public int getNaviId() {
        return R.id.nb_chat;
    }

    @Override
    public String getPageName() {
        return "BountyTab";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        titleBar.showRightButton(R.drawable.btn_title_bar_more, this);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_bounty);
        ListView list = listView.getRefreshableView();
        View header = inflater.inflate(R.layout.list_header_bounty_tab, list, false);
        dateTab = (TextView) header.findViewById(R.id.tv_sort_date);
        distanceTab = (TextView) header.findViewById(R.id.tv_sort_distance);
        dateTab.setOnClickListener(this);
        distanceTab.setOnClickListener(this);
        list.addHeaderView(header, null, false);

        adapter = new BountyTaskAdapter(getActivity());
        adapter.setTasks(tasks);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        setMode(mode);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (locationTracker != null) {
            locationTracker.removeCallback(this);
            locationTracker.stopLocating(true);
        }
        if (listTask != null) {
            listTask.cancel(true);
            listTask = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the list of the mode and loads it from the start; nearest first waits for the user's
     * position first.
     */
    void setMode(int mode) {
        this.mode = mode;
        titleBar.showTitleRes(mode < MODE_PUBLISHED ? R.string.tab_bounty
                : MY_TASK_TITLES[mode - MODE_PUBLISHED], null);
        dateTab.setTextColor(getResources().getColor(mode == MODE_DATE
                ? R.color.txt_bty_tab_selected : R.color.txt_bty_tab));
        distanceTab.setTextColor(getResources().getColor(mode == MODE_DISTANCE
                ? R.color.txt_bty_tab_selected : R.color.txt_bty_tab));
        adapter.setShowDistance(mode == MODE_DISTANCE);
        if (listTask != null) {
            listTask.cancel(true);
            listTask = null;
        }
        if (mode == MODE_DISTANCE && location == null) {
            if (locationTracker == null) {
                locationTracker = LocationTracker.getInstance(getActivity());
                locationTracker.addCallback(this);
            }
            titleBar.showProgress();
            locationTracker.startLocating(true);
        } else {
            new ListTask(true).executeTask();
        }
    }

    @Override
    public void onLocation(BDLocation location) {
        locationTracker.stopLocating(true);
        titleBar.hideProgress();
        this.location = location;
        if (mode != MODE_DISTANCE) {
            return;
        }
        if (location == null) {
            showToast(R.string.bty_no_location_info);
            setMode(MODE_DATE);
        } else {
            new ListTask(true).executeTask();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sort_date:
                setMode(MODE_DATE);
                break;
            case R.id.tv_sort_distance:
                setMode(MODE_DISTANCE);
                break;
            case R.id.btn_right:
                if (menuDialog == null) {
                    menuDialog = new ChoiceDialog(getActivity()).setTitle(R.string.please_choose)
                            .setItems(new CharSequence[] {getString(R.string.bty_new_task),
                                    getString(R.string.bty_my_task), getString(R.string.bty_help)}, this);
                }
                menuDialog.show();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == menuDialog) {
            if (which == 0) {
                startActivityForResult(new Intent(getActivity(), BountyPostActivity.class), REQUEST_POST);
            } else if (which == 1) {
                if (myTaskDialog == null) {
                    myTaskDialog = new ChoiceDialog(getActivity()).setTitle(R.string.bty_my_task)
                            .setItems(new CharSequence[] {getString(MY_TASK_TITLES[0]),
                                    getString(MY_TASK_TITLES[1]), getString(MY_TASK_TITLES[2])}, this);
                }
                myTaskDialog.show();
            } else {
                new ChoiceDialog(getActivity()).setTitle(R.string.bty_help)
                        .setMessage(R.string.bty_help_desc)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        } else if (dialog == myTaskDialog) {
            setMode(MODE_PUBLISHED + which);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A posted task shows at the top of the newest-first list.
        if (requestCode == REQUEST_POST && resultCode == Activity.RESULT_OK) {
            setMode(MODE_DATE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BountyTask task = (BountyTask) parent.getItemAtPosition(position);
        if (task != null) {
            startActivity(new Intent(getActivity(), BountyDetailsActivity.class)
                    .putExtra(BountyDetailsActivity.EXTRA_TASK, task));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (listTask == null) {
            new ListTask(true).executeTask();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (listTask == null) {
            new ListTask(false).executeTask();
        }
    }

    /**
     * One page of the current mode's list: a refresh starts from the first task and replaces the
     * rows, otherwise the page is appended.
     */
    private class ListTask extends RequestTask {
        private final boolean refresh;

        ListTask(boolean refresh) {
            super(getActivity().getApplicationContext(),
                    mode < MODE_PUBLISHED ? ApiUrls.BOUNTY_LIST : ApiUrls.BOUNTY_MY_TASKS);
            this.refresh = refresh;
        }

        @Override
        protected void onPreExecute() {
            titleBar.showProgress();
            listTask = this;
        }

        @Override
        protected String buildParams() {
            String offset = "&offset=" + (refresh ? 0 : tasks.size());
            if (mode >= MODE_PUBLISHED) {
                return "type=" + (mode - MODE_PUBLISHED + 1) + offset;
            }
            return "sort=" + mode + (location == null ? ""
                    : "&location=" + location.getLongitude() + "," + location.getLatitude()) + offset;
        }

        @Override
        protected void onResult(MsResponse response) {
            titleBar.hideProgress();
            listTask = null;
            listView.onRefreshComplete();
            if (MsResponse.isSuccess(response)) {
                if (refresh) {
                    tasks.clear();
                }
                JSONArray array = response.json.optJSONArray("response");
                tasks.addAll(JsonUtils.parseObjectArray(array, BountyTask.JSON_PARSER));
                adapter.notifyDataSetChanged();
                // Only a full page may have more after it.
                listView.setMode(array == null || array.length() < RequestTask.DEFAULT_PAGE_SIZE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            } else {
                showToast(MsResponse.buildErrorMessage(getActivity(), R.string.bty_get_task_list_failed,
                        response.code));
            }
        }
    }
}
