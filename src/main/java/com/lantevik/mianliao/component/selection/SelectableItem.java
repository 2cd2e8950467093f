/*
 * Holds an item's clickable view, an optional indicator view and a free tag; subclasses draw the
 * selected state in setSelected, and the setters return this for chaining.
 */
package com.lantevik.mianliao.component.selection;

import android.view.View;

public abstract class SelectableItem {
    private View itemView;
    private View indicatorView;
    private Object tag;

    public SelectableItem setItemView(View itemView) {
        // Must be set before SelectionManager.addItem, which attaches its click listener to this
        // view.
        this.itemView = itemView;
        return this;
    }

    /**
     * 一般情况下View为ImageView
     * 选中的时候显示，被unselect的时候隐藏
     * SelectableItem不会将其setVisibility，所以初始时其Visibility要设置成gone
     */
    public SelectableItem setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    public SelectableItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public View getIndicatorView() {
        return indicatorView;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 子类要实现的方法
     */
    public abstract void setSelected(boolean selected);
}
