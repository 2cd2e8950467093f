package com.lantevik.mianliao.bounty;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.BountyView;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.bounty.BountyContract;
import com.lantevik.mianliao.data.bounty.BountyRating;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.data.bounty.Credits;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.net.Utils;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One bounty task. Anyone but its publisher may take it (after the disclaimer), give it up while
 * it runs, and rate the publisher once the publisher has marked it finished. The publisher sees
 * who took it, marks each taking finished and rates the taker. Anyone may keep it as a favourite
 * (title bar). Pulling the list down reloads it.
 */
public class BountyDetailsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, DialogInterface.OnClickListener {

    public static final String EXTRA_TASK = "BountyTask";

    private BountyTask task;
    private boolean favorited;
    /** The user published the task. */
    private boolean publisher;
    /** The user's own taking of the task (not the publisher), or null. */
    private BountyContract myContract;
    final ArrayList<BountyContract> contracts = new ArrayList<BountyContract>();

    private PullToRefreshListView listView;
    private ContractAdapter adapter;
    private View header;
    private ChoiceDialog applyDialog, cancelDialog, ratingDialog;
    private View ratingView;
    private BountyContract ratedContract;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_bounty_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleRes(R.string.btyct_title, null);
        task = getIntent().getParcelableExtra(EXTRA_TASK);
        if (task == null) {
            showToast(R.string.bty_tst_not_exist);
            finish();
            return;
        }
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_bounty);
        header = getLayoutInflater().inflate(R.layout.bounty_details_header,
                listView.getRefreshableView(), false);
        listView.getRefreshableView().addHeaderView(header, null, false);
        adapter = new ContractAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        for (int id : new int[] {R.id.av_avatar, R.id.tv_user_name, R.id.tv_credit_level, R.id.tv_action}) {
            header.findViewById(id).setOnClickListener(this);
        }
        bindTask();
        listView.post(new BountyDetailsLoader(this));
    }

    private void bindTask() {
        publisher = task.credits != null && task.credits.user.isSelf(this);
        if (task.credits != null) {
            bindUser(header, task.credits, true);
        }
        Utils.setText(header, R.id.tv_status, getString(task.getStatusResId()));
        Utils.setText(header, R.id.tv_time, Utils.formatTime(task.createTime * 1000L));
        Utils.setText(header, R.id.tv_taken, getString(R.string.btyct_applyed, task.taken, task.quota));
        ((BountyView) header.findViewById(R.id.bv_bounty)).bindTask(task);

        TextView action = (TextView) header.findViewById(R.id.tv_action);
        int text = 0;
        if (publisher) {
            text = 0;
        } else if (myContract == null) {
            text = task.status == BountyTask.STATUS_ONGOING ? R.string.btyct_action_apply : 0;
        } else if (!myContract.isFinished()) {
            text = R.string.btyct_action_cancel;
        } else if (!myContract.isRatedBy(false)) {
            text = R.string.btyct_action_rate;
        }
        action.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            action.setText(text);
        }
        getTitleBar().showRightButton(favorited ? R.string.bty_unfavorite : R.string.bty_favorite, this);
    }

    /** Avatar, name and credit level (as publisher or as taker) of a row's user. */
    private void bindUser(View view, Credits credits, boolean host) {
        ProImageView avatar = (ProImageView) view.findViewById(R.id.av_avatar);
        avatar.loadImage(credits.user.avatar, credits.user.getDefaultAvatar());
        avatar.setTag(credits);
        Utils.setText(view, R.id.tv_user_name, credits.user.getDisplayName(this));
        view.findViewById(R.id.tv_user_name).setTag(credits);
        Utils.setText(view, R.id.tv_credit_level, getString(R.string.bty_credit_level, credits.getLevel(host)));
        view.findViewById(R.id.tv_credit_level).setTag(credits);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        listView.post(new BountyDetailsRefresher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.av_avatar:
            case R.id.tv_user_name:
                startActivity(new Intent(this, ProfileActivity.class)
                        .putExtra("extra_user_info", ((Credits) view.getTag()).user));
                break;
            case R.id.tv_credit_level:
                startActivity(new Intent(this, BountyCreditsActivity.class)
                        .putExtra("Credits", (Credits) view.getTag()));
                break;
            case R.id.tv_right:
                new ActionTask(ApiUrls.BOUNTY_FAVORITE, "task_id=" + task.id + "&favorite=" + (favorited ? 0 : 1),
                        R.string.bty_tst_fav_failed, "").executeTask();
                break;
            case R.id.tv_action:
                if (view.getTag() instanceof BountyContract) {
                    // A taking in the publisher's list: finish it, then rate its taker.
                    BountyContract contract = (BountyContract) view.getTag();
                    if (!contract.isFinished()) {
                        new ActionTask(ApiUrls.BOUNTY_FINISH, "contract_id=" + contract.id,
                                R.string.bty_tst_finish_failed, "").executeTask();
                    } else {
                        showRatingDialog(contract);
                    }
                } else if (myContract == null) {
                    if (applyDialog == null) {
                        applyDialog = new ChoiceDialog(this).setTitle(R.string.btyct_disclaimer_title)
                                .setMessage(R.string.btyct_disclaimer_desc)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(R.string.btyct_action_apply, this);
                    }
                    applyDialog.show();
                } else if (!myContract.isFinished()) {
                    if (cancelDialog == null) {
                        cancelDialog = new ChoiceDialog(this).setTitle(R.string.btyct_action_cancel)
                                .setMessage(R.string.btyct_cancel_confirm)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, this);
                    }
                    cancelDialog.show();
                } else {
                    showRatingDialog(myContract);
                }
                break;
        }
    }

    /** Asks for the rating of the other side of the contract. */
    private void showRatingDialog(BountyContract contract) {
        ratedContract = contract;
        Credits other = publisher ? contract.credits : task.credits;
        ratingView = getLayoutInflater().inflate(R.layout.dialog_bounty_rating, null);
        Utils.setText(ratingView, R.id.tv_rating_desc,
                getString(R.string.bty_rating_desc, other.user.getDisplayName(this)));
        ratingDialog = new ChoiceDialog(this).setTitle(R.string.bty_rating_title)
                .setCustomView(ratingView).setAutoDismiss(false)
                .setNegativeButton(android.R.string.cancel, this)
                .setPositiveButton(R.string.bty_rating_submit, this);
        ratingDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == applyDialog) {
            new ActionTask(ApiUrls.BOUNTY_APPLY, "task_id=" + task.id, R.string.bty_tst_apply_failed, "")
                    .executeTask();
        } else if (dialog == cancelDialog) {
            new ActionTask(ApiUrls.BOUNTY_CANCEL, "contract_id=" + myContract.id,
                    R.string.bty_tst_cancel_failed, "").executeTask();
        } else if (dialog == ratingDialog) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
                return;
            }
            int checked = ((RadioGroup) ratingView.findViewById(R.id.rg_rating)).getCheckedRadioButtonId();
            int rating = checked == R.id.rb_rating_good ? BountyRating.RATING_GOOD
                    : checked == R.id.rb_rating_normal ? BountyRating.RATING_NORMAL
                    : checked == R.id.rb_rating_bad ? BountyRating.RATING_BAD : 0;
            String comment = ((EditText) ratingView.findViewById(R.id.et_rating)).getText().toString().trim();
            if (rating == 0) {
                showToast(R.string.bty_rating_hint);
            } else if (rating == BountyRating.RATING_BAD && TextUtils.isEmpty(comment)) {
                // A bad rating must say why; the dialog stays open.
                showToast(R.string.bty_rating_tst_bad_reason);
            } else {
                dialog.dismiss();
                new ActionTask(ApiUrls.BOUNTY_RATE, "contract_id=" + ratedContract.id + "&rating=" + rating
                        + "&comment=" + Logger.urlEncode(comment), R.string.bty_rating_tst_failed,
                        getString(R.string.bty_rating_tst_success)).executeTask();
            }
        }
    }

    /** Loads the task, the user's favourite mark and the takings the user may see. */
    class LoadDetailsTask extends RequestTask {

        LoadDetailsTask() {
            super(getApplicationContext(), ApiUrls.BOUNTY_DETAILS);
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected String buildParams() {
            return "task_id=" + task.id;
        }

        @Override
        protected void onResult(MsResponse response) {
            getTitleBar().hideProgress();
            JSONObject data = MsResponse.isSuccess(response) ? response.json.optJSONObject("response") : null;
            BountyTask loaded = data == null ? null : BountyTask.fromJson(data.optJSONObject("task"));
            if (loaded != null) {
                task = loaded;
                favorited = data.optBoolean("favorited");
                contracts.clear();
                myContract = null;
                for (BountyContract contract : JsonUtils.parseObjectArray(data.optJSONArray("contracts"),
                        BountyContract.JSON_PARSER)) {
                    contracts.add(contract);
                    if (contract.credits != null && contract.credits.user.isSelf(BountyDetailsActivity.this)) {
                        myContract = contract;
                    }
                }
                bindTask();
                adapter.notifyDataSetChanged();
            } else if (response.code == MsResponse.ERR_1207) {
                showToast(R.string.btyct_tst_not_exist);
                finish();
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.btyct_tst_fetch_failed, response.code));
            }
        }
    }

    /** Reloads after a pull or a change, then shows the message if there is one. */
    class RefreshTask extends LoadDetailsTask {
        private final String message;

        RefreshTask(String message) {
            this.message = message;
        }

        @Override
        protected void onResult(MsResponse response) {
            super.onResult(response);
            listView.onRefreshComplete();
            if (MsResponse.isSuccess(response) && !TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }
    }

    /** A change of the task (take, give up, finish, rate, favourite); on success the page reloads. */
    private class ActionTask extends RequestTask {
        private final String params;
        private final int failure;
        private final String success;

        ActionTask(ApiUrls request, String params, int failure, String success) {
            super(getApplicationContext(), request);
            this.params = params;
            this.failure = failure;
            this.success = success;
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected String buildParams() {
            return params;
        }

        @Override
        protected void onResult(MsResponse response) {
            getTitleBar().hideProgress();
            if (MsResponse.isSuccess(response)) {
                new RefreshTask(success).executeTask();
            } else {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(), failure, response.code));
            }
        }
    }

    /** The takings of the task; the publisher finishes each one and then rates its taker. */
    private class ContractAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contracts.size();
        }

        @Override
        public Object getItem(int position) {
            return contracts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return contracts.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_bounty_contract, parent, false);
                for (int id : new int[] {R.id.av_avatar, R.id.tv_user_name, R.id.tv_credit_level, R.id.tv_action}) {
                    convertView.findViewById(id).setOnClickListener(BountyDetailsActivity.this);
                }
            }
            BountyContract contract = contracts.get(position);
            if (contract.credits != null) {
                bindUser(convertView, contract.credits, false);
            }
            Utils.setText(convertView, R.id.tv_status, getString(contract.getStatusResId()));
            Utils.setText(convertView, R.id.tv_time, Utils.formatTime(contract.time * 1000L));
            TextView action = (TextView) convertView.findViewById(R.id.tv_action);
            action.setTag(contract);
            boolean canAct = publisher && (!contract.isFinished() || !contract.isRatedBy(true));
            action.setVisibility(canAct ? View.VISIBLE : View.GONE);
            action.setText(contract.isFinished() ? R.string.btyct_action_rate : R.string.btyct_action_finish);
            return convertView;
        }
    }
}
