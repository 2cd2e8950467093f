/*
 * Applies a choice from the job filter dialog. The picked row is read from the activity's filter
 * adapter, and only a changed selection updates the header texts and restarts the job list load.
 */
package com.lantevik.mianliao.job;

import android.content.DialogInterface;

import com.lantevik.mianliao.data.Option;

class FilterChoiceListener implements DialogInterface.OnClickListener {
	final JobsActivity activity;
	FilterChoiceListener(JobsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Option selection = (Option) activity.filterAdapter.getItem(which);
		// Id 0 is the "any" row. It is turned into null, the same form FilterSelection stores, so
		// the comparison below treats "any" as no selection.
		if (selection.id == 0) {
			selection = null;
		}
		if (activity.filterState.getSelection(activity.filterType) != selection) {
			activity.filterState.setSelection(activity.filterType, selection);
			activity.updateHeaderTexts();
			// The running list load is cancelled first, so the old filter's load stops before the
			// new filter's load begins.
			if (activity.listTask != null) {
				activity.listTask.cancel(true);
			}
			activity.new JobListTask(true).executeTask(new Void[0]);
		}
	}
	
}
