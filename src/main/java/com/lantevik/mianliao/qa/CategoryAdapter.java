/*
 * ArrayAdapter inflates each row and sets its label, then this adapter puts the item's icon to the
 * left of that label.
 */
package com.lantevik.mianliao.qa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the sort popup: each category's label with its icon before it.
 */
class CategoryAdapter extends ArrayAdapter<QaActivity.CategoryItem> {

	private final int textViewId;

	CategoryAdapter(QaActivity activity, Context context, int layout, int textViewId) {
		super(context, layout, textViewId);
		this.textViewId = textViewId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView text = (TextView) view.findViewById(textViewId);
		// Only the left drawable is set, and the zeros clear the other three sides; a recycled row
		// gets its icon replaced on every bind.
		text.setCompoundDrawablesWithIntrinsicBounds(getItem(position).iconResId, 0, 0, 0);
		return view;
	}
}
