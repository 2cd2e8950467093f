package com.lantevik.mianliao.curriculum.cell;

import android.database.DataSetObserver;

/**
 * Marks the CellLayout dirty and relays it out when the adapter's data changes
 */
class CellDataObserver extends DataSetObserver {
    final CellLayout layout;

    CellDataObserver(CellLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        // dirty makes the next onLayout rebuild children even if the bounds are unchanged, and
        // invalidate redraws the grid.
        layout.dirty = true;
        layout.requestLayout();
        layout.invalidate();
    }
}
