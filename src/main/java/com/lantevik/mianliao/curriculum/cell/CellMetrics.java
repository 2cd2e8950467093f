package com.lantevik.mianliao.curriculum.cell;

import android.graphics.Rect;

/**
 * Computes the cell grid geometry used by CellLayout
 */
public class CellMetrics {
    private int columnCount;
    private int rowCount;

    private float columnWidth;
    private int rowHeight;

    private int width;

    private Rect cellRect;

    public CellMetrics() {
        // Counts start at 1 so setWidth can divide before setGrid is called.
        columnCount = 1;
        rowCount = 1;
        cellRect = new Rect();
    }

    public void setGrid(int columns, int rows, int height) {
        columnCount = columns;
        rowCount = rows;
        // Each column leaves 1px for its border: width 707 over 7 columns gives 100.
        columnWidth = (((float) width) / (float) columnCount) - 1.0f;
        rowHeight = height;
    }

    public void setWidth(int width) {
        this.width = width;
        columnWidth = (((float) this.width) / (float) columnCount) - 1.0f;
    }

    /**
     * Gets the rectangle bounds in child coordinate space represented by this
     * CellSpan
     * 
     * @param s the CellSpan to compute
     * @return Rect rectangle representing the span of cells
     */
    public Rect getCellRect(CellLayout.CellSpan s) {
        return computeRect(s.column, s.startRow, s.rowSpan());
    }

    /**
     * Gets the rectangle bounds in child coordinate space represented by this
     * span of cells
     * 
     * @param column containing column
     * @param top top row of the span
     * @param rowRange number of rows in the span
     * @return Rect rectangle representing the span of cells
     */
    public Rect computeRect(int column, int top, int rowRange) {
        // Columns are 1-based and each is followed by a 1px border. Column 3 at width 100 starts
        // at 200 + 2 = 202.
        float left = ((column - 1) * columnWidth) + column - 1;
        cellRect.left = (int) left;
        cellRect.top = ((top - 1) * rowHeight) + top - 1;

        // The last column runs to the full width and takes up the rounding leftovers.
        if (column == columnCount) {
            cellRect.right = width;
        } else {
            cellRect.right = (int) (left + columnWidth);
        }

        // Covers rowRange rows plus the borders between them: 2 rows of 50 from top 0 end at 101.
        cellRect.bottom = cellRect.top + (rowHeight * rowRange) + rowRange - 1;

        // The same Rect is returned every time, so the next call overwrites this result.
        return cellRect;
    }

    public int getTotalHeight() {
        // 12 rows of 50 give 600 + 11 = 611.
        return (rowHeight > 0) ? (rowHeight * rowCount) + rowCount - 1 : 0;
    }

    /**
     * Determines which column a pixel position x occurs in
     */
    public int columnAt(int x) {
        // Run through each line of cells to find out which one our x is less
        // than
        int column = 1;
        int left = x;
        // Clamped to the last column. An x at or below columnWidth, or a negative x, gives column
        // 1.
        while (columnWidth < left && column < columnCount) {
            // On the next column
            column++;

            // Account for the column and it's border
            left -= (columnWidth + 1);
        }

        return column;
    }

    /**
     * Determines which row a pixel y coordinate occurs in
     */
    public int rowAt(int y) {
        // Run through each row of cells to find out which one our y is less
        // than
        int row = 1;
        int top = y;
        // Not clamped: a y below the last row gives a row past rowCount.
        while (rowHeight < top) {
            // On the next row
            row++;

            // Account for the row and it's border
            top -= (rowHeight + 1);
        }

        return row;
    }

    public int columnX(int column) {
        return (int) ((columnWidth * column) + column - 1.0f);
    }

    public int rowY(int row) {
        return (rowHeight * row) + row - 1;
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }
}
