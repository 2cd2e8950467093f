/*
 * Shows a static screen about the curriculum widget, using its own layout resource and setting the
 * title bar text from a string resource.
 */
package com.lantevik.mianliao.curriculum.widget;

import android.os.Bundle;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;

public class CurriculumWidgetHintActivity extends BaseActivity {

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_curriculum_widget_hint;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setTextById(R.string.cur_widget_hint_title, null);
	}
	
	
}
