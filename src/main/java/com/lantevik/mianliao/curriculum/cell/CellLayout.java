package com.lantevik.mianliao.curriculum.cell;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lantevik.mianliao.R;

import java.util.Stack;

/**
 * Lays out one child per CellAdapter position in the rectangle of its CellSpan and draws the grid
 * lines itself. A first tap on a cell selects it and shows the add icon there. A second tap on the
 * same cell goes to the OnCellClickListener.
 */
public class CellLayout extends ViewGroup {
    /**
     * Stack of recycled views
     */
    private Stack<View> recycledViews = new Stack<View>();

    private OnCellClickListener cellClickListener;

    private Drawable addIcon;

    /**
     * Distance a touch can wander before we think the user is scrolling in pixels
     */
    private int touchSlop;

    /**
     * These are used for computing child frames based on their containing cell
     * coordinates.
     */
    private CellMetrics metrics;

    /**
     * Adapter to get cell views from
     */
    private CellAdapter adapter;

    /**
     * True if this container has detected a change in its underlying adapter
     * that requires a relayout
     */
    boolean dirty = false;

    private CellSpan selection = new CellSpan();

    private int downX;
    private int downY;

    private View.OnTouchListener touchListener = new CellTouchListener(this);
    private DataSetObserver dataObserver = new CellDataObserver(this);

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        metrics = new CellMetrics();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Resources res = context.getResources();
        addIcon = res.getDrawable(R.drawable.ic_add_course);
        // ViewGroups skip onDraw by default, and the grid and add icon are drawn there.
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are rebuilt only when the adapter or the bounds changed. Otherwise they keep
        // the places populateCells gave them.
        if (dirty || changed) {
            // Nuke the selection
            clearSelection();

            // Update our metrics, they're used for cell positioning here and in
            // onDraw
            metrics.setWidth(getWidth());

            // Get rid of all our current views
            recycleChildren();

            // Let's generate all our views
            populateCells();
            dirty = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fill the given width; the height comes from the grid metrics
        int height = metrics.getTotalHeight();

        // Height is rows plus 1px borders, and it stays 0 until an adapter sets a row height.
        // Children are measured in populateCells, not here.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Back up if we're not handling clicks
        if (cellClickListener == null) {
            return false;
        }

        // ACTION_MASK strips the pointer index so the cases match for any pointer.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // We need to remember where our finger touched so we can check
                // for slop
                // while we scroll up
                downX = (int) event.getX(0);
                downY = (int) event.getY(0);
            }
                break;

            case MotionEvent.ACTION_UP: {
                // Check slop
                int x = (int) event.getX(0);
                int y = (int) event.getY(0);

                // If the finger is still close to where it started, call it a
                // click
                if (touchSlop > Math.abs(x - downX) && touchSlop > Math.abs(y - downY)) {
                    int column = metrics.columnAt(x);
                    int row = metrics.rowAt(y);
                    handleCellTap(column, row);
                } else {
                    clearSelection();
                }
            }
                break;

            case MotionEvent.ACTION_CANCEL: {
                clearSelection();
                downX = 0;
                downY = 0;
            }
                break;

            default:
                break;
        }

        // Returning true on ACTION_DOWN is what keeps the later ACTION_UP coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the vertical lines
        int columns = metrics.getColumnCount();
        // Post-decrement walks indexes count-1 down to 0. columnX(0) is -1, so that line is
        // off-screen, and no line is drawn after the last column.
        while (columns-- > 0) {
            int x = metrics.columnX(columns);
            canvas.drawLine(x, 0.0f, x, getHeight(), gridPaint);
        }

        // Draw the horizontal lines
        int rows = metrics.getRowCount();
        while (rows-- > 0) {
            int y = metrics.rowY(rows);
            canvas.drawLine(0.0f, y, getWidth(), y, gridPaint);
        }

        // If we've got selection, place the icon
        if (!selection.isUnset()) {
            addIcon.setBounds(metrics.computeRect(selection.column, selection.startRow, selection.rowSpan()));

            addIcon.draw(canvas);
        }
    }

    public void setOnCellClickListener(OnCellClickListener clickListener) {
        cellClickListener = clickListener;
    }

    /**
     * Removes all views and adds them to the pool of recycled views
     */
    private void recycleChildren() {
        // The count is read once and index 0 is removed each time, because every removal shifts
        // the rest down.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(0);
            removeView(child);
            recycledViews.push(child);
        }
    }

    /**
     * Removes any cell selection
     */
    final void clearSelection() {
        // The rectangle must be computed before clear(), since afterwards the span is unset.
        if (!selection.isUnset()) {
            // Just invalidate the old selection area, we're not going to draw
            // anything new apparently
            Rect rect = metrics.getCellRect(selection);
            invalidate(rect);
            selection.clear();
        }
    }

    /**
     * Configures this layout for a new cell selection operation
     * 
     * @param col column
     */
    private void startSelection(int col, int row) {
        // Only if we haven't started a selection already
        if (selection.isUnset()) {
            // Select this cell initially, active or inactive
            selection.column = col;
            selection.startRow = row;
            // A new selection covers one row, so only matches(column, row, row) can hit it again.
            selection.endRow = row;
            Rect rect = metrics.getCellRect(selection);

            // Invalidate that region since we expanded the selection
            invalidate(rect);
        }
    }

    /**
     * Handles a tap on a cell represented by the column and row location
     * 
     * @param column column of the cell tapped
     * @param row row of the cell tapped
     */
    private void handleCellTap(int column, int row) {
        // We only react to the second touch, and only if it's on the selection
        // we've already got
        if (!selection.isUnset() && selection.matches(column, row, row)) {
            // Tap on the add button fires a click
            if (cellClickListener != null) {
                cellClickListener.onCellClick(column, row);
            }

            // Clean up
            clearSelection();
        } else {
            // Move this selection over there, no cell there yet
            clearSelection();
            // clearSelection must come first, because startSelection does nothing while a
            // selection is still set.
            startSelection(column, row);
        }
    }

    /**
     * Adds all the views into this layout
     */
    private void populateCells() {
        // With no adapter or no positions, the layout stays empty.
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Ask the meters for the rect to place this view in
                CellSpan span = adapter.getCellSpan(i);
                Rect bounds = metrics.getCellRect(span);
                // Any recycled view fits any position, because CellAdapter reports a single view
                // type.
                View child = adapter.getView(i, (recycledViews.size() == 0) ? null : recycledViews.pop(), this);

                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(0, 0);
                }
                params.width = bounds.width();
                params.height = bounds.height();
                // That listener clears the selection and returns false, so the child still handles
                // its own touch.
                child.setOnTouchListener(touchListener);
                // Children are sized and placed exactly to their cell here, since onMeasure and
                // onLayout do not do it for them.
                child.measure(MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.EXACTLY));
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
                // addViewInLayout avoids another layout request during onLayout. Inserting at 0
                // reverses the order, so position 0 ends last and is drawn on top.
                addViewInLayout(child, 0, params);
            }
        }
    }

    /**
     * Sets the CellAdapter to use for populating this container
     * 
     * @param newAdapter adapter from which to obtain views
     */
    public void setAdapter(CellAdapter newAdapter) {
        // Only do something if it'll change the current adapter
        if ((adapter == null) ? (newAdapter != null) : (adapter != newAdapter)) {
            // Unhook current adapter, if any
            if (adapter != null) {
                adapter.unregisterDataSetObserver(dataObserver);
            }

            // Hook up our new adapter
            adapter = newAdapter;
            if (adapter != null) {
                // setGrid uses the width known so far, and onLayout calls setWidth again before
                // placing cells.
                adapter.registerDataSetObserver(dataObserver);

                // Prepare cell metrics
                metrics.setGrid(adapter.getColumnCount(), adapter.getRowCount(), adapter.getRowHeight());
            }

            // Mark our state as dirty and force a layout
            dirty = true;
            // dirty makes onLayout rebuild children even when the bounds stay the same.
            requestLayout();
        }
    }

    /**
     * Implemented by clients interested in cell clicks
     */
    public interface OnCellClickListener {
        /**
         * column and row are 1-based.
         */
        public void onCellClick(int column, int row);
    }

    /**
     * Implemented by clients to support refreshing themselves
     */
    public interface Refresher {
        public void refresh();
    }

    /**
     * Paint for drawing the cell grid
     */
    private static Paint gridPaint = new Paint();

    static {
        // Cache some useful paints
        gridPaint.setColor(0xB2FFFFFF);
    }

    /**
     * Rectangle used to describe a range of cells, used for selection right now
     */
    public static class CellSpan {
        /**
         * -1 marks an unset span, because real columns and rows start at 1.
         */
        public int startRow = -1;
        public int endRow = -1;
        public int column = -1;

        public boolean isUnset() {
            // Only column and startRow are checked, and any value below 1 counts as unset.
            return column <= 0 || startRow <= 0;
        }

        /**
         * The number of rows in this span
         * 
         * @return span rows
         */
        public int rowSpan() {
            // The range is inclusive: rows 3 to 5 give 3.
            return endRow - startRow + 1;
        }

        /**
         * Clears this span
         */
        public void clear() {
            column = -1;
            startRow = -1;
            endRow = -1;
        }

        /**
         * The range grows only within the same column, and a span in another column is ignored.
         */
        public void extend(int column, int startRow, int endRow) {
            if (this.column == column) {
                this.startRow = Math.min(this.startRow, startRow);
                this.endRow = Math.max(this.endRow, endRow);
            }
        }

        @Override
        public int hashCode() {
            // Puts column, startRow and endRow at bit offsets 8, 4 and 0. Column 2, rows 3 to 3
            // gives 512+48+3 = 563. Values over 15 overlap, which only adds collisions, and equal
            // spans still hash alike.
            return (column << (4 + 4)) + (startRow << 4) + endRow;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CellSpan) {
                CellSpan span = (CellSpan) o;
                return matches(span.column, span.startRow, span.endRow);
            }

            return false;
        }

        public boolean matches(int column, int startRow, int endRow) {
            return this.column == column && this.startRow == startRow && this.endRow == endRow;
        }
    }
}
