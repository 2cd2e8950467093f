package com.lantevik.mianliao.qa;

import android.view.View;
import android.widget.AdapterView;

import com.lantevik.mianliao.net.ApiUrls;

/**
 * A chosen category becomes the title and the sort of the list: all questions, the user's own, or
 * those the user answered, in the order of R.array.qa_menu.
 */
class CategorySelectListener implements AdapterView.OnItemClickListener {

	private static final ApiUrls[] SORT_TYPES = {ApiUrls.QA_ALL, ApiUrls.QA_ASKED,
			ApiUrls.QA_ANSWERED};

	private final QaActivity activity;

	CategorySelectListener(QaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QaActivity.CategoryItem item = (QaActivity.CategoryItem) parent.getItemAtPosition(position);
		activity.titleBar.setTitle(item.titleResId, activity);
		activity.setSortType(SORT_TYPES[position]);
		activity.categoryPopup.dismiss();
	}
}
