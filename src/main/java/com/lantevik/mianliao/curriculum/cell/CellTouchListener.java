package com.lantevik.mianliao.curriculum.cell;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for CellLayout children, which clears the selection whenever a
 * cell is touched
 */
class CellTouchListener implements View.OnTouchListener {
    final CellLayout layout;

    CellTouchListener(CellLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on a child drops the selection. Returning false leaves the event to the child.
        layout.clearSelection();

        return false;
    }
}
