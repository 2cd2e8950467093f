/*
 * Shows a pull-to-refresh list of jobs filtered by location, work category and work type, and lets
 * a verified user apply to a job from its row. onCreate builds a header with the three filter
 * labels, registers filterAdapter with the FilterManager and starts the first JobListTask. Later
 * pulls start more list tasks, and the listTask field keeps at most one list request running at a
 * time. JobApplyTask marks a job as applying, posts its id and stores the returned applyId.
 * Results coming back from JobDetailActivity copy applyId onto the matching job in the list.
 */
package com.lantevik.mianliao.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.Option;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.job.Job;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

import java.util.ArrayList;

import org.json.JSONArray;

public class JobsActivity extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private TextView locationView;
	private TextView categoryView;
	private TextView typeView;
	private PullToRefreshListView listView;
	
	/** 是否已认证 */
	boolean verified;
	
	/**
	 * Backs the list adapter. Its size is also the offset sent when loading the next page.
	 */
	ArrayList<Job> jobs = new ArrayList<Job>();
	FilterManager.FilterSelection filterState = new FilterManager.FilterSelection();
	private FilterManager jobManager;
	FilterManager.FilterAdapter filterAdapter;
	private BaseAdapter adapter = new JobsAdapter(this);
	
	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_jobs;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read only once, so a change to the session's flag is not seen until the activity is
		// created again. It gates the profile button, applying and the resume screen.
		verified = UserSession.getInstance(this).getCurrentUser().ids;
		getTitleBar().showTitleText(R.string.job_title, null);
		if (verified) {
			getTitleBar().showRightButton(R.drawable.btn_title_bar_profile, this);
		}
		
		jobManager = FilterManager.getInstance(this);
		filterAdapter = new FilterManager.FilterAdapter(this);
		// Removed again in onDestroy, so the manager does not keep holding this adapter after the
		// activity ends.
		jobManager.addObserver(filterAdapter);
		
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_jobs);
		listView.setOnRefreshListener(this);
		ListView actualListView = listView.getRefreshableView();
		
		View header = getLayoutInflater().inflate(R.layout.list_header_jobs,
			actualListView, false);
		locationView = (TextView) header.findViewById(R.id.tv_location);
		categoryView = (TextView) header.findViewById(R.id.tv_work_category);
		typeView = (TextView) header.findViewById(R.id.tv_work_type);
		// The header is added as a row without data, so getItemAtPosition returns null for it;
		// onItemClick checks for that.
		actualListView.addHeaderView(header);
		
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);
		new JobListTask(true).executeTask(new Void[0]);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		jobManager.deleteObserver(filterAdapter);
	}
	
	private boolean checkVerified() {
		boolean ok = true;
		if (!verified) {
			showToast(R.string.job_not_verified);
			ok = false;
		}
		return ok;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pb_apply_job:
			if (view.getTag() != null && view.getTag() instanceof Job) {
				Job job = (Job) view.getTag();
				// Unverified users, and jobs that are already applied or expired, get the detail
				// screen instead of a request. The applying flag stops a second request while one
				// is pending.
				if (!verified || job.isApplied() || job.isExpired()) {
					openJobDetail(job);
				} else if (checkVerified() && !job.applying) {
					new JobApplyTask(job).executeTask(new Void[0]);
				}
			}
			break;
		// 筛选类型: 1 地点, 2 工作类别, 3 工作性质
		case R.id.fl_location:
			showFilterDialog(1);
			break;
		case R.id.fl_work_category:
			showFilterDialog(2);
			break;
		case R.id.fl_work_type:
			showFilterDialog(3);
			break;
		case R.id.btn_right:
			if (checkVerified()) {
				startActivity(new Intent(this, ResumeActivity.class));
			}
			break;
		default:
			break;
		}
	}
	
	/** 筛选对话框时选中的类型 */
	int filterType;
	private ChoiceDialog filterDialog;
	
	private void showFilterDialog(int filterType) {
		// Stored before the dialog shows. The activity is handed to FilterChoiceListener, so the
		// chosen option can be matched to this filter type.
		this.filterType = filterType; // 先记录
		// 设置可选的筛选项
		filterAdapter.setItems(jobManager.getFilters(this.filterType));
		// The dialog is built once and reused. Only the adapter's items change, so one dialog
		// serves all three filter types.
		if (filterDialog == null) {
			filterDialog = new ChoiceDialog(this);
			filterDialog.setTitle(R.string.please_choose);
			filterDialog.setChoiceAdapter(filterAdapter, new FilterChoiceListener(this));
		}
		filterDialog.show();
	}
	
	final void updateHeaderTexts() {
		setFilterText(locationView, 1, R.string.job_work_location);
		setFilterText(categoryView, 2, R.string.job_work_category);
		setFilterText(typeView, 3, R.string.job_work_type);
	}
	
	/**
	 * Shows the selected option's name, or the default label when nothing is selected for that
	 * type.
	 */
	private void setFilterText(TextView tv, int filterType, int labelRes) {
		Option selection = filterState.getSelection(filterType);
		tv.setText(selection == null ? getString(labelRes) : selection.name);
	}
	
	/**
	 * Set in onPreExecute and cleared in onResult. While it is non-null, the pull handlers start
	 * no new list request.
	 */
	JobListTask listTask;
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (listTask == null) {
			new JobListTask(true).executeTask(new Void[0]);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (listTask == null) {
			new JobListTask(false).executeTask(new Void[0]);
		}
	}
	
	class JobListTask extends RequestTask {
		
		private boolean refresh;
		
		public JobListTask(boolean refresh) {
			super(getApplicationContext(), ApiUrls.JOB_LIST);
			this.refresh = refresh;
		}
		
		@Override
		protected void onPreExecute() {
			getTitleBar().showProgress();
			listTask = this;
		}
		
		@Override
		protected String buildParams() {
			// A refresh always asks for offset=0. Loading more after 40 jobs sends offset=40, so
			// pages follow on from what is already shown.
			return filterState.buildQueryString()
				+ "&offset=" + (refresh ? 0 : jobs.size());
		}
		
		@Override
		protected void onResult(MsResponse response) {
			getTitleBar().hideProgress();
			listTask = null;
			if (MsResponse.isSuccess(response)) {
				// The list is cleared only after a successful response, so a failed refresh keeps
				// the old jobs visible.
				if (refresh) {
					jobs.clear();
				}
				
				JSONArray array = response.json.optJSONArray("response");
				jobs.addAll(JsonUtils.parseObjectArray(array, Job.JSON_PARSER));
				// A missing array counts as length 0, which then disables pull-up below.
				int length = array == null ? 0 : array.length();
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				// 满一页(20条)时才允许上拉加载更多
				listView.setMode(length < 20 ? PullToRefreshBase.Mode.PULL_FROM_START
					: PullToRefreshBase.Mode.BOTH);
			} else {
				listView.onRefreshComplete();
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
					R.string.job_list_job_failed, response.code));
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Job job = (Job) parent.getItemAtPosition(position);
		if (job != null) openJobDetail(job);
	}

	private void openJobDetail(Job job) {
		Intent intent = new Intent(this, JobDetailActivity.class)
			.putExtra("job", job);
		// The same getUniqueId value is checked in onActivityResult to recognise this screen's
		// result.
		startActivityForResult(intent, getUniqueId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 carries an updated job. It is matched by id, and its applyId replaces
		// the one in the list so the row shows the new applied state.
		if (requestCode == getUniqueId() && resultCode == 1) {
			Job job = data.getParcelableExtra("job");
			if (job == null) {
				return;
			}
			for (Job job2 : jobs) {
				if (job.id == job2.id) {
					// 更新投递状态
					job2.applyId = job.applyId;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}



	private class JobApplyTask extends RequestTask {

		Job job;
		public JobApplyTask(Job job) {
			super(getApplicationContext(), ApiUrls.JOB_APPLY);
			this.job = job;
		}
		
		@Override
		protected void onPreExecute() {
			// Set before the request so the row can redraw right away, and so repeated taps skip a
			// second JobApplyTask.
			job.applying = true; // 设为正在申请
			adapter.notifyDataSetChanged();
		}
		
		@Override
		protected MsResponse sendRequest(Void... params) {
			// 请求前等待一秒
			try {
				// Waits one second before sending. An interruption is only logged, and the request
				// is still sent.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return super.sendRequest(params);
		}
		
		@Override
		protected String buildParams() {
			return "job_id=" + job.id;
		}
		
		@Override
		protected void onResult(MsResponse response) {
			// Cleared on success and on failure alike, so the job can be applied to again after an
			// error.
			job.applying = false;
			if (MsResponse.isSuccess(response)) {
				// optInt gives 0 if the response field is missing or not a number.
				int id = response.json.optInt("response");
				job.applyId = id; // 记录服务器返回的投递id
				showToast(getString(R.string.job_applied_job) + job.title);
			} else {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
					R.string.job_apply_failed, response.code));
			}
			adapter.notifyDataSetChanged();
		}
	}

}
