/*
 * Shows selection by swapping the item view's background and a text view's color, with defaults
 * set in the constructor.
 */
package com.lantevik.mianliao.component.selection;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lantevik.mianliao.R;

public class TextSelectableItem extends SelectableItem {
    private int normalBackground = R.drawable.selector_bg_card_item;
    private int selectedBackground = R.drawable.bg_bottom_line_green;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Zero means the item view itself is the TextView; otherwise the text view is looked up inside
     * it by this id.
     */
    private int textViewId;

    public TextSelectableItem(View itemView, int textViewId) {
        this.textViewId = textViewId;
        // The item view must be set before setTextColors, which reads resources through it.
        setItemView(itemView);
        setBackgrounds(R.drawable.selector_bg_card_item, R.drawable.bg_bottom_line_green);
        setTextColors(R.color.txt_tab_item_grey, R.color.txt_tab_item_green);
    }

    public TextSelectableItem(TextView v) {
        this(v, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        View itemView = getItemView();
        // Passing 0 for both backgrounds leaves the background untouched.
        if (normalBackground > 0 || selectedBackground > 0) {
            itemView.setBackgroundResource(selected ? selectedBackground : normalBackground);
        }
        TextView textView;
        if (textViewId == 0) {
            textView = (TextView) itemView;
        } else {
            textView = (TextView) itemView.findViewById(textViewId);
        }
        textView.setTextColor(selected ? selectedTextColor : normalTextColor);
    }

    public void setBackgrounds(int normal, int selected) {
        normalBackground = normal;
        selectedBackground = selected;
    }

    public void setTextColors(int normal, int selected) {
        // The arguments are color resource ids, turned into color values once here.
        Resources res = getItemView().getResources();
        normalTextColor = res.getColor(normal);
        selectedTextColor = res.getColor(selected);
    }
}
