/*
 * Keeps a single selection among the added items. addItem makes this manager the click listener of
 * each item view, and clicks and selectIndex both go through selectItem. It deselects the old
 * item, selects the new one, and either reports both changes to the listener or toggles the
 * indicator views itself.
 */
package com.lantevik.mianliao.component.selection;

import android.view.View;

import java.util.ArrayList;

public class SelectionManager implements View.OnClickListener {
    public static interface OnSelectionChangedListener {
        void onSelectionChanged(int index, boolean selected, SelectableItem item);
    }

    private OnSelectionChangedListener listener;
    private ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
    private SelectableItem selectedItem;
    /**
     * Starts at 0 before anything is selected and is not reset by clear.
     */
    private int selectedIndex;

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void addItem(SelectableItem item) {
        item.getItemView().setOnClickListener(this);
        items.add(item);
    }

    public void selectItem(SelectableItem item) {
        // Reselecting the current item, passing null or passing an item never added changes
        // nothing and fires no callback.
        if (selectedItem == item) return;
        if (item == null) return;
        if (!items.contains(item)) return;
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            // With a listener set, showing and hiding indicators is left to it.
            if (listener != null) {
                listener.onSelectionChanged(selectedIndex, false, selectedItem);
            } else if (selectedItem.getIndicatorView() != null) {
                selectedItem.getIndicatorView().setVisibility(View.GONE);
            }
        }
        selectedIndex = items.indexOf(item);
        item.setSelected(true);
        if (listener != null) {
            listener.onSelectionChanged(selectedIndex, true, item);
        } else if (item.getIndicatorView() != null) {
            item.getIndicatorView().setVisibility(View.VISIBLE);
        }
        selectedItem = item;
    }

    public void selectIndex(int index) {
        // Out-of-range indexes such as -1 or size() are ignored.
        if (index < 0 || index >= items.size()) return;
        selectItem(items.get(index));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void clear() {
        items.clear();
        // Click listeners stay on the old item views, but their clicks then match no item.
        selectedItem = null;
    }

    @Override
    public void onClick(View v) {
        for (SelectableItem item : items) {
            if (v == item.getItemView())
                selectItem(item);
        }
    }
}
