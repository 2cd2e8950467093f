/*
 * Shows a pull-to-refresh list of medals fetched page by page from the "api/badge" endpoint with
 * the "fetch_all" action. onCreate starts the first load. Pulling down reloads from offset 0, and
 * pulling up appends from the current list size. loadMedals lets only one MedalPageTask run at a
 * time through currentTask, which the task sets in onPreExecute and clears when its response is
 * handled. Each page is parsed into the shared medals list before the adapter is notified, and the
 * size of that page decides whether pulling up stays enabled.
 */
package com.lantevik.mianliao.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Medal;
import com.lantevik.mianliao.feedback.FeedbackActivity;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AllMedalsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Shared with MedalPageTask and created in onCreate. Its size is the offset for the next page,
     * and it is emptied when a page for offset 0 arrives.
     */
    ArrayList<Medal> medals;
    private PullToRefreshListView refreshListView;

    /**
     * Non-null while a page request is in flight, from onPreExecute until handleResponse.
     */
    private MedalPageTask currentTask;

    private BaseAdapter adapter = new MedalAdapter(this);

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_all_medals;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleRes(R.string.mdl_all_medals, null);

        ((TextView) findViewById(R.id.tv_apply)).setText(Html.fromHtml(getString(R.string.mdl_apply_hint)));

        medals = new ArrayList<Medal>();

        // 让listView缩进
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_all_medals);
        int padding = getResources().getDimensionPixelSize(R.dimen.card_margin_horizontal);
        refreshListView.getRefreshableView().setPadding(padding, 0, padding, 0);

        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        // The first load counts as a refresh, so it requests offset 0.
        loadMedals(true);
    }

    @Override
    public void onClick(View v) {
        // Only the apply hint opens the feedback screen; any other id does nothing.
        switch(v.getId()) {
            case R.id.tv_apply:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMedals(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMedals(false);
    }

    private void loadMedals(boolean forRefresh) {

        // A pull made while a request is running is dropped. onRefreshComplete still has to be
        // called so the pull indicator does not keep spinning.
        if (currentTask != null) {
            refreshListView.onRefreshComplete();
            return;
        }
        // Without a network no task is started; the indicator is ended and a toast is shown.
        if (!Logger.isNetworkAvailable(this)) {
            refreshListView.onRefreshComplete();
            showToast(R.string.no_network);
            return;
        }

        // The offset is a count of loaded items, not an index. For example, with 20 medals shown a
        // pull-up requests offset=20, while any refresh requests 0.
        int offset = forRefresh ? 0 : medals.size();
        new MedalPageTask(this, offset).executeTask();
    }



    private class MedalPageTask extends BaseAsyncTask<Void, Void, MsResponse> {

        private static final String BADGE_PATH = "api/badge";
        private static final String FETCH_ACTION = "fetch_all";

        private Context context;
        private int offset;

        /**
         * @param offset 令人困惑的是，这个offset不是当前最后一个元素的索引
         *               而是“个数”
         */
        public MedalPageTask(Context context, int offset) {
            this.context = context;
            this.offset = offset;
        }

        @Override
        protected void onPreExecute() {
            // Marks the request as in flight, so loadMedals turns away further pulls until
            // handleResponse clears it.
            currentTask = this;
            getTitleBar().showProgress();
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return requestPage(params);
        }

        @Override
        protected void onPostExecute(MsResponse msr) {
            handleResponse(msr);
        }

        protected MsResponse requestPage(Void... params) {
            return ApiClient.get(context, BADGE_PATH,
                    FETCH_ACTION, "offset=" + offset);
        }

        protected void handleResponse(MsResponse msr) {
            getTitleBar().hideProgress();
            // Cleared before the result is inspected, so a failed or unparsable response still
            // allows the next pull.
            currentTask = null;

            if (MsResponse.isSuccess(msr)) {
                try {
                    JSONArray array = new JSONArray(msr.message);
                    // If fetch all medals from start, replace.
                    if (offset == 0) {
                        medals.clear();
                    }

                    Medal p;
                    // Counts every raw entry, including ones that later fail to parse, so the mode
                    // below is based on what the server returned.
                    int count = array.length();
                    for (int i=0; i<count; i++) {
                        // entries that fail to parse are skipped.
                        if ((p = Medal.fromJson(array.getJSONObject(i))) != null) {
                            medals.add(p);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // Notify PTR
                    refreshListView.onRefreshComplete();
                    // A short page is taken as the end of the list. With a page size of 20, a
                    // reply of 12 entries leaves only pull-down enabled, while a full reply of 20
                    // keeps pull-up enabled as well.
                    refreshListView.setMode(count < settings.getPageSize() ?
                            PullToRefreshBase.Mode.PULL_FROM_START :
                            PullToRefreshBase.Mode.BOTH);

                } catch (JSONException e) {
                    // A malformed body ends the indicator and shows a parse-failure toast; the
                    // list mode is left unchanged.
                    refreshListView.onRefreshComplete();
                    showToast(R.string.msr_parse_failed);
                    Logger.logError(getLogTag(), "Json error: " + e.getMessage());
                }
            } else {
                refreshListView.onRefreshComplete();
                // The toast text combines the medal-info error string with the response code.
                showToast(MsResponse.buildErrorMessage(context, R.string.prof_cant_get_medal_info, msr.code));
            }

        }

    }




}
