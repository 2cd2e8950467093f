package com.lantevik.mianliao.qa;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped question. The list has a header row, so the item comes from the parent.
 */
class QuestionClickListener implements AdapterView.OnItemClickListener {

	private final QaActivity activity;

	QuestionClickListener(QaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Question) {
			activity.openQuestion((Question) item);
		}
	}
}
