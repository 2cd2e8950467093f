/*
 * Keeps a fixed set of SelectionItem objects split between an active list and an inactive list,
 * with a SparseArray for lookups by id. Items are read from a typed array resource of entry pairs,
 * a resource id followed by a name, and each item gets its pair number as its index. Disabling
 * moves an item to the inactive list. Enabling moves it back and re-sorts the active list by
 * index, so the original order returns.
 */
package com.lantevik.mianliao.net;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;

import com.lantevik.mianliao.data.SelectionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectionManager {
	private ArrayList<SelectionItem> activeItems;
	private ArrayList<SelectionItem> inactiveItems;
	private SparseArray<SelectionItem> itemsById;
	private Comparator<SelectionItem> comparator;

	public SelectionManager(Context context, int arrayResId) {
		activeItems = new ArrayList<SelectionItem>();
		inactiveItems = new ArrayList<SelectionItem>();
		itemsById = new SparseArray<SelectionItem>();
		comparator = new ItemComparator(this);

		TypedArray a = context.getResources().obtainTypedArray(arrayResId);
		// A trailing unpaired entry is ignored; for example, a length of 7 gives 3 items.
		final int N = a.length() / 2;
		for (int i = 0; i < N; i++) {
			addItem(new SelectionItem(a.getResourceId(i * 2, 0), a.getString(i * 2 + 1), i));
		}
		a.recycle();
	}

	public static ArrayList<SelectionItem> loadItems(Context context,
			int arrayResId) {
		ArrayList<SelectionItem> items = new ArrayList<SelectionItem>();
		TypedArray a = context.getResources().obtainTypedArray(arrayResId);
		final int N = a.length() / 2;
		for (int i = 0; i < N; i++) {
			items.add(new SelectionItem(a.getResourceId(i * 2, 0), a
					.getString(i * 2 + 1), i));
		}
		a.recycle();
		return items;
	}

	public ArrayList<SelectionItem> getActiveItems() {
		return activeItems;
	}

	public SelectionItem getItem(int position) {
		return activeItems.get(position);
	}

	public void addItem(SelectionItem item) {
		activeItems.add(item);
		// Adding an item whose id is already present replaces the old map entry, but both items
		// stay in activeItems.
		itemsById.put(item.id, item);
	}

	public void removeItem(int id) {
		SelectionItem item = itemsById.get(id);
		if (item != null) {
			itemsById.remove(id);
			activeItems.remove(item);
			inactiveItems.remove(item);
		}
	}

	public void disableItem(int id) {
		SelectionItem item = itemsById.get(id);
		if (item != null) {
			// Only a currently active item moves, so repeated disables never duplicate an item in
			// inactiveItems.
			if (activeItems.remove(item)) {
				inactiveItems.add(item);
			}
		}
	}

	public void setItemName(int id, String name) {
		SelectionItem item = itemsById.get(id);
		if (item != null) {
			item.name = name;
		}
	}

	public void enableItem(int id) {
		SelectionItem item = itemsById.get(id);
		if (item != null) {
			if (inactiveItems.remove(item)) {
				activeItems.add(item);
				Collections.sort(activeItems, comparator);
			}
		}
	}

	public void setItemEnabled(int id, boolean enabled) {
		if (enabled) {
			enableItem(id);
		} else {
			disableItem(id);
		}
	}
}
