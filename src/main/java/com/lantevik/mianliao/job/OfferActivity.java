/*
 * Shows the user's offers in a pull-to-refresh list that loads pages from the offer-list endpoint.
 * Opening the screen or pulling down requests offset 0 and replaces the rows, while pulling up
 * requests from loadedCount and appends. Each request runs as an OfferListTask whose result
 * handler fills OfferAdapter and then updates loadedCount, so that count is the state that links
 * one page request to the next. Tapping a row whose offer carries a job opens JobDetailActivity
 * with that job.
 */
package com.lantevik.mianliao.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.job.Offer;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.notice.NoticeManager;

import org.json.JSONArray;

public class OfferActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView refreshList;
    private OfferAdapter adapter;
    private NoticeManager noticeManager;
    /**
     * Rows received so far across all pages, including rows that failed to parse. It is only
     * written after a successful response, so after a failed page the next pull-up asks for the
     * same offset again.
     */
    private int loadedCount;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().showTitleRes(R.string.job_my_jobs, null);
        noticeManager = NoticeManager.getInstance(this);

        refreshList = (PullToRefreshListView) findViewById(R.id.ptrlv_notice);
        int hMargin = getResources().getDimensionPixelSize(R.dimen.card_margin_horizontal);
        ((ListView) refreshList.getRefreshableView()).setPadding(hMargin, 0, hMargin, 0);
        refreshList.setOnItemClickListener(this);
        refreshList.setOnRefreshListener(this);
        // BOTH enables pull-down (reload) and pull-up (next page), and each direction reaches one
        // of the two refresh callbacks below.
        refreshList.setMode(Mode.BOTH);

        adapter = new OfferAdapter(this);
        refreshList.setAdapter(adapter);

        // The first page is requested as a reload, so the list starts empty and the offset is 0.
        loadOffers(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Offer item = (Offer) parent.getItemAtPosition(position);
        // Offers without a job are listed but not openable, because the detail screen receives
        // only the job.
        if (item != null && item.job != null) {
            startActivity(new Intent(this, JobDetailActivity.class).putExtra("job", item.job));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOffers(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadOffers(false);
    }

    private void loadOffers(boolean reload) {
        // The offset is the number of rows the server has sent so far. With 20 rows the next
        // request sends offset=20 and the results are appended.
        int offset = reload ? 0 : loadedCount;
        new OfferListTask(offset).start();
    }

    private class OfferListTask extends RequestTask {

        /**
         * Fixed for the life of the task. The result handler uses it to choose between replacing
         * and appending, so each response applies the rule of the request that produced it.
         */
        private int offset;

        public OfferListTask(int offset) {
            super(OfferActivity.this.getApplicationContext(), ApiUrls.OFFER_LIST);
            this.offset = offset;
        }

        @Override
        protected String buildParams() {
            return "offset=" + offset;
        }

        @Override
        protected void onPreExecute() {
            // Progress is hidden again in onResult, whether the request succeeds or fails.
            getTitleBar().showProgress();
        }

        @Override
        protected void onPostExecute(Object o) {
            onResult((MsResponse) o);
        }

        @Override
        protected void onResult(MsResponse response) {
            getTitleBar().hideProgress();
            // The pull animation ends on both success and failure, so the list is never left in
            // the refreshing state.
            refreshList.onRefreshComplete();
            if (MsResponse.isSuccess(response)) {
                // With notify-on-change off, clear and each add skip their own redraw, and the
                // single notifyDataSetChanged after the loop refreshes the list once.
                adapter.setNotifyOnChange(false);
                if (offset == 0) adapter.clear();
                JSONArray res = response.json.optJSONArray("response");
                for (int i = 0; i < res.length(); i++) {
                    Offer offer = Offer.parse(res.optJSONObject(i));
                    // Entries that Offer.parse returns as null are dropped. The next offset still
                    // counts every row the server sent.
                    if (offer != null) adapter.add(offer);
                }
                // For example, a pull-up with offset 20 that returns 15 rows sets loadedCount to
                // 35, so the next pull-up sends offset=35.
                loadedCount = offset + res.length();
                adapter.notifyDataSetChanged();

                // Runs only after a successful load, never on the error branch.
                noticeManager.markRead(OfferActivity.this, 0);
            } else {
                String msgError = MsResponse.buildErrorMessage(getApplicationContext(), R.string.offer_tst_failed, response.code);
                showToast(msgError);
            }
        }
    }

    private class OfferAdapter extends ArrayAdapter<Offer> {

        /**
         * Resolved once per adapter and reused to highlight every row's company name and job
         * title.
         */
        private int highlightColor;

        public OfferAdapter(Context context) {
            super(context, 0);
            this.highlightColor = context.getResources().getColor(R.color.txt_keyword);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. A recycled row still
            // holds the previous offer's icon and texts until they are overwritten below.
            if (convertView == null) convertView =
                    inflater.inflate(R.layout.list_item_offer, parent, false);

            Offer item = getItem(position);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.av_avatar);
            TextView tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            String strDesc = null;
            // A missing job clears the avatar and the name, so a recycled row does not show the
            // last offer's data. The switch then receives 0, which matches no case and leaves
            // strDesc null.
            if (item.job == null) {
                ivAvatar.setImageDrawable(null);
                tvUserName.setText(null);
            }
            // Statuses 100–102 use the receive icon and title, and 200–202 the send icon and
            // title. Within each group the exact status picks the description string, which is
            // formatted with the company name and the job title.
            switch (item.job == null ? 0 : item.status) {
                case 100:
                case 101:
                case 102:
                    ivAvatar.setImageResource(R.drawable.ic_mail_receive);
                    tvUserName.setText(getString(R.string.offer_title_receive,
                            item.job.corpName));
                    if (item.status == 100) {
                        strDesc = getString(R.string.offer_desc_100,
                                item.job.corpName, item.job.title);
                    } else if (item.status == 101) {
                        strDesc = getString(R.string.offer_desc_101,
                                item.job.corpName, item.job.title);
                    } else {
                        strDesc = getString(R.string.offer_desc_102,
                                item.job.corpName, item.job.title);
                    }
                    break;

                case 200:
                case 201:
                case 202:
                    ivAvatar.setImageResource(R.drawable.ic_mail_send);
                    tvUserName.setText(getString(R.string.offer_title_send,
                            item.job.corpName));
                    if (item.status == 200) {
                        strDesc = getString(R.string.offer_desc_200,
                                item.job.corpName, item.job.title);
                    } else if (item.status == 201) {
                        strDesc = getString(R.string.offer_desc_201,
                                item.job.corpName, item.job.title);
                    } else {
                        strDesc = getString(R.string.offer_desc_202,
                                item.job.corpName, item.job.title);
                    }
                    break;
            }

            TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            tvDesc.setTextIsSelectable(false);
            tvDesc.setVisibility(View.VISIBLE);
            if (item.job != null) {
                // Highlighting is applied twice: first the company name in the description, then
                // the job title in that result, both in highlightColor.
                CharSequence highedDesc = Logger.highlight(strDesc, item.job.corpName, highlightColor, false);
                tvDesc.setText(Logger.highlight(highedDesc, item.job.title, highlightColor, false));
            } else {
                tvDesc.setText(null);
            }

            TextView tvExtraInfo = (TextView) convertView.findViewById(R.id.tv_extra_info); // -> offer time
            // utime is treated as seconds and multiplied by 1000L, so the product is computed as a
            // long and cannot overflow int.
            tvExtraInfo.setText(Logger.formatTime(item.utime * 1000L));

            return convertView;
        }
    }

}
