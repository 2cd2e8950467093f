/*
 * Lists the user's course scores and credits and shows a summary line above the list. onCreate and
 * every pull-down both go through load, which runs at most one LoadTask at a time. A successful
 * reply fills the scores list, showScores totals it for the summary, and ScoreAdapter draws its
 * rows from that same list. A failed or unusable reply keeps the rows already shown and only shows
 * an error toast.
 */
package com.lantevik.mianliao.curriculum;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成绩查询：用户各学期课程的成绩与学分，最新学期在前；顶部为课程数、总学分与加权平均分。
 * Pulling the list down queries again.
 */
public class CourseScoreActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView listView;
    private ScoreAdapter adapter;
    private TextView infoView;
    /**
     * Filled only by showScores; the adapter reads it directly, so it must change on the main
     * thread before notifyDataSetChanged.
     */
    private final ArrayList<JSONObject> scores = new ArrayList<JSONObject>();
    /**
     * Non-null only while a request runs, which is what load checks.
     */
    private LoadTask loadTask;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_course_score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.course_score, null);
        infoView = (TextView) findViewById(R.id.tv_info);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_score);
        // Only pulling from the top refreshes; the list never loads more from the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        adapter = new ScoreAdapter();
        listView.setAdapter(adapter);
        load();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        load();
    }

    private void load() {
        // A pull made while a load is running starts no second request.
        if (loadTask == null) {
            loadTask = new LoadTask();
            loadTask.executeTask();
        }
    }

    private void showScores(JSONArray items) {
        scores.clear();
        // Credit-weighted average: a 3-credit course scored 90 and a 2-credit course scored 80
        // give credits 5 and weighted 430, so the summary shows 5.0 credits and 86.0.
        double credits = 0;
        double weighted = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not objects are skipped and left out of both the count and the
            // totals.
            if (item != null) {
                scores.add(item);
                credits += item.optDouble("credit");
                weighted += item.optDouble("credit") * item.optDouble("score");
            }
        }
        infoView.setText(getString(R.string.course_score_info, scores.size(),
                String.format(Locale.US, "%.1f", credits),
                String.format(Locale.US, "%.1f", credits > 0 ? weighted / credits : 0)));
        adapter.notifyDataSetChanged();
    }

    /**
     * 90 and above maps to course_score_1, 80 to 89.x to course_score_2, 60 to 79.x to
     * course_score_3, and anything lower to course_score_4.
     */
    private static int scoreColor(double score) {
        if (score >= 90) {
            return R.color.course_score_1;
        } else if (score >= 80) {
            return R.color.course_score_2;
        } else if (score >= 60) {
            return R.color.course_score_3;
        }
        return R.color.course_score_4;
    }

    private class LoadTask extends BaseAsyncTask<Void, Void, MsResponse> {
        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.request(getApplicationContext(), ApiUrls.COURSE_SCORES, "");
        }

        @Override
        protected void onPostExecute(MsResponse response) {
            // Cleared before any other work, so the next pull can start a new load whatever
            // happens below.
            loadTask = null;
            getTitleBar().hideProgress();
            // Called on every result so the pull indicator stops after failures too.
            listView.onRefreshComplete();
            // A successful reply whose body is not an array counts as PARSE_FAILED.
            if (MsResponse.isSuccess(response) && response.getResponseArray() != null) {
                showScores(response.getResponseArray());
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.course_query_score_failed,
                        MsResponse.isSuccess(response) ? MsResponse.PARSE_FAILED : response.code));
            }
        }
    }

    private class ScoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return scores.size();
        }

        @Override
        public Object getItem(int position) {
            return scores.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set on each call.
            View v = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.list_item_score, parent, false);
            JSONObject item = scores.get(position);
            ((TextView) v.findViewById(R.id.tv_course_name)).setText(item.optString("name"));
            ((TextView) v.findViewById(R.id.tv_teacher)).setText(item.optString("teacher")
                    + "  " + CourseHelper.semesterDesc(item.optInt("semester")));
            TextView scoreView = (TextView) v.findViewById(R.id.tv_score);
            double score = item.optDouble("score");
            // Shown rounded to a whole number while the colour uses the exact value: 89.5 shows as
            // 90 but takes the 80 to 89 colour.
            scoreView.setText(String.format(Locale.US, "%.0f", score));
            scoreView.setTextColor(getResources().getColor(scoreColor(score)));
            ((TextView) v.findViewById(R.id.tv_credit)).setText(getString(R.string.course_credit,
                    String.format(Locale.US, "%.1f", item.optDouble("credit"))));
            return v;
        }
    }
}
