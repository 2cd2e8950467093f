/*
 * A list adapter that shows each item's toString() in an inflated TextView and narrows the list by
 * a case-insensitive substring match. sourceItems keeps the full list it was given. items is the
 * list currently shown, and the filter's publish step replaces it. An optional extra item is
 * appended whenever the shown list has fewer entries than a limit. This happens both in
 * setExtraItem and at the end of every filter pass, so the extra item never becomes part of
 * sourceItems.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FilterableListAdapter<T> extends BaseAdapter implements Filterable {
    private Context context;
    private int layoutRes;
    /**
     * Starts as the same list object as sourceItems and is later swapped for copies, so the
     * caller's list is never modified here.
     */
    private List<T> items;
    private List<T> sourceItems;
    private Filter filter;
    private T extraItem;
    private int extraLimit;

    public FilterableListAdapter(Context context, int layout, List<T> items) {
        this.context = context;
        this.layoutRes = layout;
        this.sourceItems = items;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            // The layout's root view must be a TextView, because the inflated view is cast
            // straight to TextView.
            tv = (TextView) LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        else {
            tv = (TextView) convertView;
        }
        tv.setText(getItem(position).toString());
        return tv;
    }

    public void setExtraItem(T extraItem, int limit) {
        this.extraLimit = limit;
        this.extraItem = extraItem;
        if (this.extraItem != null && this.extraLimit > 0) {
            // The list is copied before the extra item is added so that sourceItems stays free of
            // it. For example, with a limit of 5 and 3 items, 4 rows are shown; with 5 or more
            // items, nothing is added.
            if (items.size() < extraLimit) {
                items = new ArrayList<>(items);
                items.add(this.extraItem);
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<T> newItems;
            if (TextUtils.isEmpty(constraint)) {
                // An empty or null constraint copies the whole source list rather than sharing it,
                // so adding the extra item below cannot change sourceItems.
                newItems = new ArrayList<>(sourceItems);
            }
            else {
                newItems = new ArrayList<>();
                for (T t : sourceItems) {
                    // Both sides are lower-cased with the default locale, so the constraint "ab"
                    // matches an item that prints as "CAB".
                    if (t.toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                        newItems.add(t);
                }
            }
            // The extra item is checked after matching. For example, with a limit of 3 and two
            // matches, the extra item becomes the third row; with no matches, it is the only row.
            if (extraItem != null && extraLimit > 0 && newItems.size() < extraLimit) {
                newItems.add(extraItem);
            }

            results.values = newItems;
            results.count = newItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<T>) results.values;
            // The extra item can make the count non-zero even when nothing matched. Only a truly
            // empty result invalidates the data set.
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }
}
