/*
 * Supplies the rows for the other-jobs list on JobDetailActivity, one per entry of its otherJobs
 * list. Each row shows a title-and-company line and an action label.
 */
package com.lantevik.mianliao.job;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.job.Job;
import com.lantevik.mianliao.net.Logger;

class OtherJobsAdapter extends BaseAdapter {
	final JobDetailActivity activity;

	OtherJobsAdapter(JobDetailActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.otherJobs.size();
	}

	public Object getItem(int position) {
		return activity.otherJobs.get(position);
	}

	public long getItemId(int position) {
		return activity.otherJobs.get(position).id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_item_other_job, parent, false);
		}
		Job job = activity.otherJobs.get(position);
		TextView action = (TextView) convertView.findViewById(R.id.tv_action);
		// An applied job shows a disabled "applied" label, and any other job shows an enabled
		// "take a look" label. Both are set on every bind because the row view may be recycled.
		action.setEnabled(!job.isApplied());
		action.setText(job.isApplied() ? R.string.job_applied_resume
                : R.string.job_take_a_look);
		Logger.setViewText(convertView, R.id.tv_job_desc, activity.getString(
				R.string.job_desc, job.title, job.corpName));
		return convertView;
	}

}
