/*
 * Builds the job list rows for JobsActivity from its jobs list. Each row gets the title, company,
 * salary, update time, rank and logo, plus an apply button whose click listener is the activity.
 */
package com.lantevik.mianliao.job;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.component.ProgressButton;
import com.lantevik.mianliao.data.job.Job;
import com.lantevik.mianliao.net.Logger;

class JobsAdapter extends BaseAdapter {
	final JobsActivity activity;
	JobsAdapter(JobsActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return activity.jobs.get(position).id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.list_item_job,
					parent, false);
		}
		Job job = activity.jobs.get(position);
		Logger.setViewText(view, R.id.tv_title, job.title);
		Logger.setViewText(view, R.id.tv_corp_desc, job.corpDesc);
		Logger.setViewText(view, R.id.tv_salary, job.salary);
		// updateTime is in seconds. The 1000L makes the product a long, since 1,500,000,000 * 1000
		// would overflow an int.
		Logger.setViewText(view, R.id.tv_utime, Logger.formatTime(job.updateTime * 1000L));
		((RatingBar) view.findViewById(R.id.rb_rank)).setRating(job.rank);
		((ProImageView) view.findViewById(R.id.iv_corp_logo)).loadImage(
				job.logoUrl, R.drawable.ic_avatar_corp);
		bindApplyButton(view, job);
		return view;
	}
	
	/**
	 * Rows are recycled, so every button property is set again for each job. The job is stored as
	 * the tag, which the activity's click handler reads.
	 */
	private void bindApplyButton(View view, Job job) {
		ProgressButton applyBtn = (ProgressButton) view
				.findViewById(R.id.pb_apply_job);
		applyBtn.setEnabled(!job.isApplied());
		applyBtn.setTextRes(job.applyTextRes);
		applyBtn.setTag(job);
		applyBtn.setOnClickListener(activity);
		// Unverified users and expired jobs always get an enabled "take a look" button. Otherwise
		// the text shows invited first, then applied, then apply, and the button stays disabled
		// once applied.
		if (!activity.verified || job.isExpired()) {
			applyBtn.setTextRes(R.string.job_take_a_look);
			applyBtn.setEnabled(true);
		} else {
			if (job.isInvited()) {
				applyBtn.setTextRes(R.string.job_invited);
			} else if (job.isApplied()) {
				applyBtn.setTextRes(R.string.job_applied_resume);
			} else {
				applyBtn.setTextRes(R.string.job_apply_resume);
			}
		}
	}

}
