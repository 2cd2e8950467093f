/*
 * Shows the job from the "job" extra at once, then DetailTask fetches a fuller copy and the
 * company's other jobs and rebinds everything with them. The list header carries all job and
 * company text plus the apply button, and the rows below it are the other jobs. Tapping a row
 * opens another instance of this screen. A tap on the button is routed by verification and job
 * state to a dialog or to ApplyTask. ApplyTask changes job in place, rebinds only the button and
 * sets the result.
 */
package com.lantevik.mianliao.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.data.job.Job;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One job: its properties, the company's, the company's other jobs, and the apply button. An
 * unverified user is asked to verify the student ID instead of applying; an invitation is
 * accepted or refused. Whenever the user's application changes, the result (code 1, extra "job")
 * carries the job back to the list.
 */
public class JobDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private Job job;
    ArrayList<Job> otherJobs = new ArrayList<Job>();
    private OtherJobsAdapter adapter;
    private View header;
    private ProgressButton applyButton;
    /**
     * Read once in onCreate from the current user's ids flag and not refreshed later on this
     * screen.
     */
    private boolean verified;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_job_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleRes(R.string.job_detail_title, null);
        job = getIntent().getParcelableExtra("job");
        if (job == null) {
            showToast(R.string.job_not_found);
            finish();
            return;
        }
        UserInfo user = UserSession.getInstance(this).getCurrentUser();
        // False when no user is logged in.
        verified = user != null && user.ids;

        ListView listView = (ListView) findViewById(R.id.lv_other_jobs);
        header = getLayoutInflater().inflate(R.layout.list_header_corp_info, listView, false);
        applyButton = (ProgressButton) header.findViewById(R.id.pb_apply_job);
        applyButton.setOnClickListener(this);
        // Added as non-selectable with null data, so it never reaches onItemClick, and
        // getItemAtPosition yields null for it.
        listView.addHeaderView(header, null, false);
        adapter = new OtherJobsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Bound first from the intent's job, so the screen is filled before DetailTask returns.
        bindJob();
        new DetailTask().executeTask();
    }

    private void bindJob() {
        Logger.setViewText(header, R.id.tv_job_title, job.title);
        Logger.setViewText(header, R.id.tv_corp_desc, job.corpName);
        Logger.setViewText(header, R.id.tv_salary, job.salary);
        ((ProImageView) header.findViewById(R.id.iv_corp_logo)).loadImage(job.logoUrl,
                R.drawable.ic_avatar_corp);
        Logger.setViewText(header, R.id.tv_job_info, properties(
                R.string.job_prop_headcount, job.headcount,
                R.string.job_prop_work_location, job.workLocation,
                R.string.job_prop_work_category, job.workCategory,
                R.string.job_prop_work_type, job.workType));
        Logger.setViewText(header, R.id.tv_job_intro, job.intro);
        Logger.setViewText(header, R.id.tv_corp_info, properties(
                R.string.job_prop_corp_name, job.corpName,
                R.string.job_prop_corp_industry, job.corpIndustry,
                R.string.job_prop_corp_size, job.corpSize,
                R.string.job_prop_corp_type, job.corpType,
                R.string.job_prop_corp_location, job.corpLocation));
        // Hidden while otherJobs is empty, which is always the case on the first bind from
        // onCreate.
        header.findViewById(R.id.fl_other_jobs).setVisibility(
                otherJobs.isEmpty() ? View.GONE : View.VISIBLE);
        bindApplyButton();
    }

    /** "Name: value" lines of the properties that have a value; pairs of string id and value. */
    private String properties(Object... pairs) {
        StringBuilder text = new StringBuilder();
        // Steps by two, so the arguments must alternate an Integer string id and a String value or
        // the casts fail. With headcount "5" and an empty location, only the headcount line
        // appears. A newline goes before every line but the first, so there is no trailing one.
        for (int i = 0; i < pairs.length; i += 2) {
            String value = (String) pairs[i + 1];
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(getString((Integer) pairs[i])).append(": ").append(value);
            }
        }
        return text.toString();
    }

    /**
     * The button invites a tap unless the job is applied for (or closed) and the user verified:
     * an unverified user may always tap it to be led to the verification.
     */
    private void bindApplyButton() {
        if (job.isInvited()) {
            applyButton.setTextRes(R.string.job_invited);
        } else if (job.isApplied()) {
            applyButton.setTextRes(R.string.job_applied_resume);
        } else {
            applyButton.setTextRes(R.string.job_apply_now);
        }
        // A verified user who has applied and is not invited gets a disabled button, as does a
        // verified user facing an expired job. An unverified user gets an enabled button whatever
        // the job's state.
        applyButton.setEnabled(!verified || job.isInvited()
                || (!job.isApplied() && !job.isExpired()));
    }

    @Override
    public void onClick(View view) {
        // A loading button means an ApplyTask is running, so taps are ignored until it ends.
        if (view.getId() != R.id.pb_apply_job || applyButton.isLoading()) {
            return;
        }
        // Verification is checked first, so an unverified user sees the verify dialog even for an
        // invitation.
        if (!verified) {
            new ChoiceDialog(this).setTitle(R.string.job_not_verified)
                    .setMessage(R.string.job_verify_desc)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.job_verify_now, new VerifyDialogListener(this))
                    .show();
        } else if (job.isInvited()) {
            new ChoiceDialog(this).setTitle(R.string.job_invited)
                    .setMessage(getString(R.string.job_invited_desc, job.corpName, job.title))
                    .setNegativeButton(R.string.job_invite_refuse, new ApplyDialogListener(this))
                    .setPositiveButton(R.string.job_invite_accept, new ApplyDialogListener(this))
                    .show();
        } else if (!job.isApplied() && !job.isExpired()) {
            // Reached only for a plain application; invitations are answered through the dialog.
            new ApplyTask(true).executeTask(new Void[0]);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Job other = (Job) parent.getItemAtPosition(position);
        if (other != null) {
            startActivity(new Intent(this, JobDetailActivity.class).putExtra("job", other));
        }
    }

    /** Loads the job's properties and the company's other jobs. */
    private class DetailTask extends RequestTask {

        DetailTask() {
            super(getApplicationContext(), ApiUrls.JOB_DETAIL);
        }

        @Override
        protected void onPreExecute() {
            getTitleBar().showProgress();
        }

        @Override
        protected String buildParams() {
            return "job_id=" + job.id;
        }

        @Override
        protected void onResult(MsResponse response) {
            getTitleBar().hideProgress();
            JSONObject data = MsResponse.isSuccess(response)
                    ? response.json.optJSONObject("response") : null;
            // A failed response, a missing "response" object and a "job" that does not parse all
            // count as failure; the job already shown stays in place.
            Job loaded = data == null ? null : Job.fromJson(data.optJSONObject("job"));
            if (loaded == null) {
                showToast(MsResponse.buildErrorMessage(getApplicationContext(),
                        R.string.job_get_corp_info_failed, response.code));
                return;
            }
            // The loaded job replaces the intent's copy, so later tasks and the result use its
            // fields.
            job = loaded;
            otherJobs.clear();
            // The list is cleared and refilled in place, then the adapter is notified before the
            // header is rebound.
            otherJobs.addAll(JsonUtils.parseObjectArray(data.optJSONArray("other_jobs"), Job.JSON_PARSER));
            adapter.notifyDataSetChanged();
            bindJob();
        }
    }

    /**
     * Applies for the job, or answers its invitation: accept (true) or refuse (false).
     */
    class ApplyTask extends RequestTask {
        private final boolean accept;
        private final boolean invitation;

        ApplyTask(boolean accept) {
            // The URL and the invitation flag are both taken from the job when the task is built,
            // so buildParams and onResult handle the same case even if the job changes while the
            // request runs.
            super(getApplicationContext(), job.isInvited() ? ApiUrls.JOB_INVITE_REPLY : ApiUrls.JOB_APPLY);
            this.accept = accept;
            this.invitation = job.isInvited();
        }

        @Override
        protected void onPreExecute() {
            applyButton.setLoading(true);
        }

        @Override
        protected String buildParams() {
            // For job id 42, an application sends "job_id=42" and a refused invitation sends
            // "job_id=42&accept=0".
            return "job_id=" + job.id + (invitation ? "&accept=" + (accept ? 1 : 0) : "");
        }

        @Override
        protected void onResult(MsResponse response) {
            applyButton.setLoading(false);
            if (MsResponse.isSuccess(response)) {
                // The response value becomes applyId for an application or an accepted invitation.
                // Accepting also stores 101 in offerStatus; refusing stores 102 and leaves applyId
                // alone.
                if (!invitation) {
                    job.applyId = response.json.optInt("response");
                    showToast(getString(R.string.job_applied_job) + job.title);
                } else if (accept) {
                    job.applyId = response.json.optInt("response");
                    job.offerStatus = 101;
                    showToast(R.string.job_invite_accepted);
                } else {
                    job.offerStatus = 102;
                    showToast(R.string.job_invite_refused);
                }
                // Set on each success, so the caller gets the job as it stood after the last
                // successful change.
                setResult(1, new Intent().putExtra("job", job));
                bindApplyButton();
            } else {
                // The failure text matches the case: applying, accepting or refusing.
                int failure = !invitation ? R.string.job_apply_failed
                        : accept ? R.string.job_invite_accept_failed : R.string.job_invite_refuse_failed;
                showToast(MsResponse.buildErrorMessage(getApplicationContext(), failure, response.code));
            }
        }
    }
}
