package com.lantevik.mianliao.curriculum.cell;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * CellAdapter is the base class for implementing the adapter pattern to tie
 * updates to data to cell views within the CellLayout container view
 */
public abstract class CellAdapter implements Adapter {
    /**
     * Observer of changes to our underlying dataset
     */
    private DataSetObserver observer;

    /**
     * A single view type lets CellLayout hand any recycled view to any position.
     */
    @Override
    public final int getItemViewType(int position) {
        // All of our subclasses will create the same types of views all
        // the way through
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        // All of our subclasses will create the same type of view
        return 1;
    }

    /**
     * The number of columns in the cell grid
     * 
     * @return int number of columns
     */
    public abstract int getColumnCount();

    @Override
    public abstract int getCount();

    /**
     * The pixel height of a single cell row
     * 
     * @return int height of a single cell row
     */
    public abstract int getRowHeight();

    /**
     * The number of rows in the cell grid
     * 
     * @return int number of rows
     */
    public abstract int getRowCount();

    /**
     * Obtains a CellSpan for a given position
     * 
     * @param position cell position
     * @return CellSpan
     */
    public abstract CellLayout.CellSpan getCellSpan(int position);

    /**
     * Reaches only the last registered observer, and does nothing when none is set.
     */
    public void notifyDataChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Only one observer is kept, so registering another replaces it.
        this.observer = observer;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Clears the observer whatever argument is passed.
        this.observer = null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always false. CellLayout checks getCount() instead.
        return false;
    }

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
