/*
 * Lists questions in pages from the QA API, with a title popup that switches the list source,
 * pull-to-refresh at both ends and per-item actions. loadQuestions starts a LoadTask only when
 * none is recorded in loadTask. The task replaces or extends the shared questions list and tells
 * the adapter to redraw. The right title button opens PostActivity to ask, and a returned question
 * is put at the top of the list. Opening a question goes to QuestionActivity, whose returned
 * counts are copied onto the matching list entry.
 */
package com.lantevik.mianliao.qa;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.ListPopup;
import com.lantevik.mianliao.component.TitleBar;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.ReportHelper;
import com.lantevik.mianliao.net.RequestTask;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class QaActivity extends BaseActivity implements
        DialogInterface.OnClickListener, View.OnClickListener {

	private static final int REQUEST_POST = 100;
	private static final int REQUEST_QUESTION = 200;
	public static final String RESULT_QUESTION = "result_question";


	/**
	 * Endpoint the list is loaded from; setSortType changes it and reloads from the start.
	 */
	private ApiUrls sortType = ApiUrls.QA_ALL;

	TitleBar titleBar;
	private PullToRefreshListView listView;
	ArrayList<Question> questions = new ArrayList<Question>();
	ListPopup categoryPopup;

	private BaseAdapter adapter;
	LoadTask loadTask;
	private Question selectedQuestion;
	private ChoiceDialog menuDialog;

	public QaActivity() {
		adapter = new QuestionAdapter(this);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_qa;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar = getTitleBar();
		titleBar.setup();
		titleBar.setTitle(R.string.qa_menu_all, this);
		titleBar.setRightButton(R.string.qa_ask, this);

		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_questions);

		int padding = getResources().getDimensionPixelSize(
				R.dimen.card_margin_horizontal);
		ListView lv = listView.getRefreshableView();
		lv.setPadding(padding, 0, padding, 0);

		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(new QuestionClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));

		// This progress indicator is hidden by LoadTask.onResult, or by loadQuestions when there
		// is no network.
		titleBar.showProgress();
		loadQuestions(true);
	}

	void loadQuestions(boolean refresh) {
		// Only one load runs at a time; a call made during a load is ignored.
		if (loadTask == null) {
			if (Logger.isNetworkAvailable(this)) {
				// A refresh starts at 0, and loading more starts after what is held: with 15
				// questions listed, the offset is 15.
				int offset = refresh
						? 0
						: questions.size();
				new LoadTask(offset).executeTask();
			} else {
				showToast(R.string.no_network);
				titleBar.hideProgress();
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title :
				showCategoryPopup(v);
				break;

			case R.id.iv_menu :
				// The tapped view's tag must hold the Question it belongs to; otherwise the tap is
				// ignored.
				if (v.getTag() != null && v.getTag() instanceof Question) {
					selectedQuestion = (Question) v.getTag();
					showRecordMenu();
				}
				break;

			case R.id.av_avatar :
			case R.id.tv_user_name :
				if (v.getTag() != null && v.getTag() instanceof Question) {
					Question question = (Question) v.getTag();

					Intent intent = new Intent(this, ProfileActivity.class);
					intent.putExtra("extra_user_info",
							question.userInfo);
					startActivity(intent);
				}
				break;

			case R.id.iv_image : {
				// For the image view the tag is the image URL string.
				if (v.getTag() != null && v.getTag() instanceof String) {
					String url = (String) v.getTag();

					Intent intent = new Intent(this, ImageActivity.class);
					intent.putExtra("extra_file_url", url);
					startActivity(intent);
				}
			}
				break;

			case R.id.tv_right :
				Intent intent = new Intent(this, PostActivity.class);
				intent.putExtra(PostActivity.EXTRA_POST_TYPE,
						PostActivity.POST_TYPE_ASK);
				startActivityForResult(intent, REQUEST_POST);
				break;

			default :
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == menuDialog) {
			switch (which) {
				case 0 :
					// Item 0 opens the question whose menu was tapped; item 1 reports it by id.
					openQuestion(selectedQuestion);
					break;

				case 1 :
					ReportHelper.submitType4(this, selectedQuestion.id);
					break;
			}
		}
	}

	void openQuestion(Question question) {
		Intent intent = new Intent(this, QuestionActivity.class);
		intent.putExtra("Question", question);
		// Opened for a result so that answer and like counts changed there can be copied back.
		startActivityForResult(intent, REQUEST_QUESTION);
	}

	private void showRecordMenu() {
		if (menuDialog == null) {
			menuDialog = new ChoiceDialog(this);
			menuDialog.setTitle(R.string.please_choose);
			menuDialog.setItems(R.array.qa_record_menu,
					this);
		}
		menuDialog.show();
	}

	private void showCategoryPopup(View anchorView) {
		if (categoryPopup == null) {
			categoryPopup = new ListPopup(
					this);

			Resources res = getResources();
			categoryPopup.setWidth(res.getDimensionPixelSize(R.dimen.news_category_popup_width));
			categoryPopup.setHeight(LayoutParams.WRAP_CONTENT);

			ArrayAdapter<CategoryItem> adapter;
			adapter = new CategoryAdapter(this, this,
					R.layout.list_item_news_category, R.id.tv_news_category);

			// the array holds pairs of entries: a title, then its icon
			TypedArray categories = getResources().obtainTypedArray(
					R.array.qa_menu);
			// Each step reads one pair: with six entries, items come from 0, 2 and 4 and icons
			// from 1, 3 and 5, and the title entry gives both the label text and titleResId.
			for (int i = 0; i < categories.length(); i += 2) {
				CategoryItem item = new CategoryItem();
				item.label = categories.getString(i);
				item.titleResId = categories.getResourceId(i, 0);
				item.iconResId = categories.getResourceId(i + 1, 0);
				adapter.add(item);
			}
			categories.recycle();

			categoryPopup.setAdapter(adapter);
			categoryPopup
					.setOnItemClickListener(new CategorySelectListener(this));
		}
		categoryPopup.show(anchorView, true);
	}

	void setSortType(ApiUrls type) {
		// Choosing the current type again does nothing.
		if (sortType != type) {
			sortType = type;
			// A running load for the old type is cancelled and cleared; while loadTask is set,
			// loadQuestions would ignore the new request.
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
			listView.setRefreshing();
			loadQuestions(true);
		}
	}

	static class CategoryItem {
		String label;
		int titleResId;
		int iconResId;

		private CategoryItem() {
		}

		@Override
		public String toString() {
			return label;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_POST : {
					Question question = data.getParcelableExtra("Question");
					// The posted question goes to the top without reloading the list.
					questions.add(0, question);
					adapter.notifyDataSetChanged();
				}
					break;

				case REQUEST_QUESTION : {
					Question newQue = data.getParcelableExtra(RESULT_QUESTION);
					if (newQue != null) {
						// Only the first question with the same id gets the new counts and liked
						// flag.
						for (Question question : questions) {
							if (question.id == newQue.id) {
								question.answerCount = newQue.answerCount;
								question.likeCount = newQue.likeCount;
								question.liked = newQue.liked;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
					break;
			}
		}
	}

	class LoadTask extends RequestTask {

		private static final int PAGE_SIZE = 15;
		private int offset;

		LoadTask(int offset) {
			super(getApplicationContext(), sortType);
			this.offset = offset;
		}

		@Override
		protected String buildParams() {
			// With offset 30 this gives offset=30&limit=15.
			return "offset=" + offset + "&limit=" + PAGE_SIZE;
		}

		@Override
		protected void onPreExecute() {
			// Marks the load as running so loadQuestions ignores further calls.
			loadTask = this;
		}

		@Override
		protected void onPostExecute(MsResponse response) {
			onResult(response);
		}

		@Override
		protected void onResult(MsResponse response) {
			titleBar.hideProgress();
			listView.onRefreshComplete();
			// Cleared before the result is read, so a new load can start whether this one
			// succeeded or failed.
			loadTask = null;

			if (MsResponse.isSuccess(response)) {
				// Offset 0 marks a refresh, which replaces the list; any other offset appends the
				// next page.
				final boolean refresh = offset == 0;
				if (refresh) {
					questions.clear();
				}

				JSONArray array = response.json.optJSONArray("response");
				for (int i = 0; i < array.length(); i++) {
					Question question = Question.fromJson(array.optJSONObject(i));

					// Entries that fromJson returns as null are skipped.
					if (question != null) {
						questions.add(question);
					}
				}
				adapter.notifyDataSetChanged();

			} else {
				showToast(MsResponse.buildErrorMessage(
						getApplicationContext(), R.string.qa_get_data_failed,
						response.code));
			}
		}
	}

}
