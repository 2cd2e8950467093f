/*
 * Takes a Question from its parcel extra and shows it as row 0 of a pull-to-refresh list, with its
 * answers below. LoadTask fetches the answers in pages of PAGE_SIZE, asking by offset. Only one
 * LoadTask runs at a time: onPreExecute stores it in loadTask and onResult clears it. Each time
 * the question is refreshed from the server or gets a new answer, the result intent is set again,
 * so the caller gets the latest copy whenever the screen closes.
 */
package com.lantevik.mianliao.qa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ReportHelper;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One question (extra "Question") with its answers, newest first: pull-down reloads both, pull-up
 * loads more answers. From here the question is answered or reported. The question with its
 * current counts goes back to the list as QaActivity.RESULT_QUESTION.
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Request code that onActivityResult matches to the PostActivity answer screen.
	 */
	private static final int REQUEST_ANSWER = 100;
	/**
	 * Answers per request; with full pages, pull-ups ask for offsets 0, 15, 30 and so on.
	 */
	private static final int PAGE_SIZE = 15;

	/**
	 * Replaced by the server's copy on each successful load, so its counts can differ from the
	 * copy that came in the intent.
	 */
	Question question;
	final ArrayList<Answer> answers = new ArrayList<Answer>();

	private PullToRefreshListView listView;
	private final AnswerAdapter adapter = new AnswerAdapter();
	/**
	 * Non-null while a request is in flight; loadAnswers ignores calls made during that time.
	 */
	private LoadTask loadTask;

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_qa_question;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		question = getIntent().getParcelableExtra("Question");
		// An id of zero or less cannot be requested, so the screen closes instead of loading.
		if (question == null || question.id <= 0) {
			showToast(R.string.qa_invalid_question);
			finish();
			return;
		}

		getTitleBar().setTitle(R.string.qa_question, null);
		getTitleBar().showRightButton(R.string.report, this);

		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_answers);
		listView.setAdapter(adapter);
		// BOTH turns on pull-down, which refreshes from offset 0, and pull-up, which loads the
		// next page, through the two callbacks below.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		findViewById(R.id.btn_answer).setOnClickListener(this);

		getTitleBar().showProgress();
		loadAnswers(true);
	}

	/**
	 * One load at a time; a refresh starts at the first answer, otherwise after those shown.
	 */
	private void loadAnswers(boolean refresh) {
		if (loadTask != null) {
			return;
		}
		// Without network nothing is sent, and the spinners are stopped here because no onResult
		// will come to stop them.
		if (Logger.isNetworkAvailable(this)) {
			new LoadTask(refresh ? 0 : answers.size()).executeTask();
		} else {
			showToast(R.string.no_network);
			getTitleBar().hideProgress();
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadAnswers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadAnswers(false);
	}

	@Override
	public void onClick(View v) {
		// The report button, the answer button, and the avatar, name and picture views bound by
		// QuestionAdapter.bindRecord all share this listener and are told apart by id.
		switch (v.getId()) {
			case R.id.tv_right :
				ReportHelper.submitType4(this, question.id);
				break;

			case R.id.btn_answer : {
				Intent intent = new Intent(this, PostActivity.class);
				intent.putExtra(PostActivity.EXTRA_POST_TYPE, PostActivity.POST_TYPE_ANSWER);
				intent.putExtra("Question", question);
				startActivityForResult(intent, REQUEST_ANSWER);
			}
				break;

			case R.id.av_avatar :
			case R.id.tv_user_name :
				// bindRecord tags the avatar and the name with their record; the instanceof check
				// skips a view without one.
				if (v.getTag() instanceof QaRecord) {
					Intent intent = new Intent(this, ProfileActivity.class);
					intent.putExtra("extra_user_info", ((QaRecord) v.getTag()).userInfo);
					startActivity(intent);
				}
				break;

			case R.id.iv_image :
				// A picture view carries its url only when the record has a picture; a null tag
				// does nothing.
				if (v.getTag() instanceof String) {
					Intent intent = new Intent(this, ImageActivity.class);
					intent.putExtra(ImageActivity.EXTRA_FILE_URL, (String) v.getTag());
					startActivity(intent);
				}
				break;

			default :
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ANSWER && resultCode == RESULT_OK) {
			Answer answer = data.getParcelableExtra("Answer");
			if (answer != null) {
				// The newest answer comes first, as the server lists them.
				answers.add(0, answer);
				// The local count is raised so that row 0 and the returned question show the new
				// answer without a reload.
				question.answerCount++;
				adapter.notifyDataSetChanged();
				returnQuestion();
			}
		}
	}

	private void returnQuestion() {
		setResult(RESULT_OK, new Intent().putExtra(QaActivity.RESULT_QUESTION, question));
	}

	/**
	 * Row 0 is the question, the answers follow.
	 */
	private class AnswerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero while there is no question; otherwise one row more than the number of answers.
			return question == null ? 0 : answers.size() + 1;
		}

		@Override
		public QaRecord getItem(int position) {
			return position == 0 ? question : answers.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).id;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types keep ListView from handing the question layout to an answer row or
			// the reverse, since getView picks a layout by position only when convertView is null.
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(position == 0 ? R.layout.list_item_qa_answer_q
						: R.layout.list_item_qa_answer_a, parent, false);
			}
			QuestionAdapter.bindRecord(convertView, getItem(position), QuestionActivity.this);
			if (position == 0) {
				((TextView) convertView.findViewById(R.id.tv_answer_count))
						.setText(String.valueOf(question.answerCount));
			}
			return convertView;
		}
	}

	private class LoadTask extends RequestTask {

		private final int offset;

		LoadTask(int offset) {
			super(getApplicationContext(), ApiUrls.QA_ANSWERS);
			this.offset = offset;
		}

		@Override
		protected String buildParams() {
			// For question 42 and a pull-up after 15 answers this gives id=42&offset=15&limit=15.
			return "id=" + question.id + "&offset=" + offset + "&limit=" + PAGE_SIZE;
		}

		@Override
		protected void onPreExecute() {
			loadTask = this;
		}

		@Override
		protected void onResult(MsResponse response) {
			getTitleBar().hideProgress();
			listView.onRefreshComplete();
			// Cleared before the reply is parsed, so that the early return on an error still
			// allows the next pull.
			loadTask = null;

			JSONObject data = MsResponse.isSuccess(response) ? response.getResponseJson() : null;
			if (data == null) {
				showToast(MsResponse.buildErrorMessage(getApplicationContext(),
						R.string.qa_get_data_failed, response.code));
				return;
			}
			// A reply without a question object leaves the current question and the result intent
			// as they were.
			Question fresh = Question.fromJson(data.optJSONObject("question"));
			if (fresh != null) {
				question = fresh;
				returnQuestion();
			}
			// Clearing only now, after a successful reply, keeps the old answers on screen when a
			// refresh fails.
			if (offset == 0) {
				answers.clear();
			}
			JSONArray array = data.optJSONArray("answers");
			// Entries that are not objects, or for which Answer.fromJson returns null, are
			// skipped.
			for (int i = 0; array != null && i < array.length(); i++) {
				Answer answer = Answer.fromJson(array.optJSONObject(i));
				if (answer != null) {
					answers.add(answer);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
