/*
 * Shows the credits passed in right away, then requests fresh credits and the first page of
 * ratings at the same time. Pull-down repeats both requests, and pull-up asks for the next page
 * starting at the current row count. The credits summary is a list header that bindCredits
 * rewrites whenever credits changes. Each task updates the views in onResult, and a short ratings
 * page switches pull-up off until a pull-down refresh re-enables it.
 */
package com.lantevik.mianliao.bounty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.bounty.BountyRating;
import com.lantevik.mianliao.data.bounty.Credit;
import com.lantevik.mianliao.data.bounty.Credits;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.net.Utils;

import org.json.JSONArray;

/**
 * A user's credits (extra "Credits"): the level and rating counts as publisher and as taker of
 * tasks, fetched anew, and below them the ratings the user got, newest first, a page at a time.
 */
public class BountyCreditsActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Starts as the extra and is replaced by each successful CreditsTask; every request takes its
     * uid from it.
     */
    private Credits credits;
    private View header;
    private PullToRefreshListView listView;
    private RatingAdapter adapter;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_bounty_credits;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleRes(R.string.bty_credits_title, null);
        credits = getIntent().getParcelableExtra("Credits");
        // Everything below reads credits, so without the extra the screen closes before the views
        // are set up.
        if (credits == null) {
            showToast(R.string.bty_credits_tst_not_exist);
            finish();
            return;
        }
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_rating);
        // Inflating against the list without attaching gives the header the list's layout params.
        header = getLayoutInflater().inflate(R.layout.bounty_credits_header,
                listView.getRefreshableView(), false);
        // The header has no data and is not selectable, and it is not counted in
        // adapter.getCount(), so offsets taken from the adapter count ratings only.
        listView.getRefreshableView().addHeaderView(header, null, false);
        adapter = new RatingAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        bindCredits();
        // The two requests run independently; neither waits for the other's result.
        new CreditsTask().executeTask();
        new RatingsTask(0).executeTask();
    }

    private void bindCredits() {
        ((ProImageView) header.findViewById(R.id.av_avatar)).loadImage(credits.user.avatar,
                credits.user.getDefaultAvatar());
        Utils.setText(header, R.id.tv_user_name, credits.user.getDisplayName(this));
        // tv_credit holds the publisher text and tv_credit_desc the taker text.
        Utils.setText(header, R.id.tv_credit, describe(R.string.bty_credits_host, credits.host));
        Utils.setText(header, R.id.tv_credit_desc, describe(R.string.bty_credits_guest, credits.guest));
    }

    private String describe(int role, Credit credit) {
        // Gives two lines: the role with its level, then the good, normal and bad counts separated
        // by two spaces.
        return getString(role, credit.getLevel()) + "\n"
                + getString(R.string.bty_credits_good, credit.good) + "  "
                + getString(R.string.bty_credits_normal, credit.normal) + "  "
                + getString(R.string.bty_credits_bad, credit.bad);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        new CreditsTask().executeTask();
        new RatingsTask(0).executeTask();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The offset is the number of ratings already loaded: with 15 rows shown, the next request
        // asks from offset 15.
        new RatingsTask(adapter.getCount()).executeTask();
    }

    private class CreditsTask extends RequestTask {

        CreditsTask() {
            super(getApplicationContext(), ApiUrls.BOUNTY_CREDITS);
        }

        @Override
        protected String buildParams() {
            return "uid=" + credits.user.uid;
        }

        @Override
        protected void onResult(MsResponse response) {
            // A failed response or a body that Credits.fromJson can't parse leaves loaded null and
            // the old header unchanged.
            Credits loaded = MsResponse.isSuccess(response)
                    ? Credits.fromJson(response.json.optJSONObject("response")) : null;
            if (loaded != null) {
                credits = loaded;
                bindCredits();
            } else if (response.code == MsResponse.USER_NOT_EXIST) {
                showToast(R.string.bty_credits_tst_not_exist);
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.bty_credits_tst_failed, response.code));
            }
        }
    }

    /** One page of the ratings from offset; offset 0 replaces the rows. */
    private class RatingsTask extends RequestTask {
        private final int offset;

        RatingsTask(int offset) {
            super(getApplicationContext(), ApiUrls.BOUNTY_RATINGS);
            this.offset = offset;
        }

        @Override
        protected void onPreExecute() {
            // The title-bar spinner shows while a page loads; onResult hides it whether or not the
            // request succeeded.
            getTitleBar().showProgress();
        }

        @Override
        protected String buildParams() {
            return "uid=" + credits.user.uid + "&offset=" + offset;
        }

        @Override
        protected void onResult(MsResponse response) {
            getTitleBar().hideProgress();
            // Ends the pull gesture's own spinner on both success and failure.
            listView.onRefreshComplete();
            if (MsResponse.isSuccess(response)) {
                JSONArray array = response.json.optJSONArray("response");
                // With auto-notify off, clear and addAll don't each redraw the list; the single
                // notifyDataSetChanged below does it once.
                adapter.setNotifyOnChange(false);
                if (offset == 0) {
                    adapter.clear();
                }
                adapter.addAll(JsonUtils.parseObjectArray(array, BountyRating.JSON_PARSER));
                adapter.notifyDataSetChanged();
                // A missing array or a page shorter than DEFAULT_PAGE_SIZE marks the end, so only
                // pull-down stays; a full page allows pull-up for more.
                listView.setMode(array == null || array.length() < RequestTask.DEFAULT_PAGE_SIZE
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            } else {
                // On failure the rows already shown stay as they were.
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.bty_credits_tst_ratings_failed, response.code));
            }
        }
    }

    private class RatingAdapter extends ArrayAdapter<BountyRating> {

        RatingAdapter() {
            // Resource id 0 is passed because getView inflates its own row layout and the
            // adapter's default view is never used.
            super(BountyCreditsActivity.this, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field is set below so no old content remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_bounty_rating, parent, false);
            }
            BountyRating rating = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_rating)).setImageResource(rating.getRatingIconRes());
            Utils.setText(convertView, R.id.tv_rating, getString(BountyRating.getRatingTextRes(rating.rating)));
            Utils.setText(convertView, R.id.tv_user_name,
                    rating.credits == null ? "" : rating.credits.user.getDisplayName(getContext()));
            Utils.setText(convertView, R.id.tv_desc, rating.comment);
            // The time arrives in seconds; the 1000L factor makes the product long, so converting
            // to milliseconds cannot overflow int arithmetic.
            Utils.setText(convertView, R.id.tv_time, Utils.formatTime(rating.time * 1000L));
            return convertView;
        }
    }
}
