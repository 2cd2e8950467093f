package com.lantevik.mianliao.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lantevik.mianliao.R;

/**
 * A list shown in a popup under a view (layout popup_view, list lv_popup). It closes on a touch
 * outside it; the item listener closes it with dismiss().
 */
public class ListPopup {

    private final PopupWindow popup;
    private final ListView listView;

    public ListPopup(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_view, null);
        listView = (ListView) content.findViewById(R.id.lv_popup);
        popup = new PopupWindow(content);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setWidth(int width) {
        popup.setWidth(width);
    }

    public void setHeight(int height) {
        popup.setHeight(height);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Shows the list below anchor, centred under it when centered is true, else at its left edge.
     */
    public void show(View anchor, boolean centered) {
        int x = centered ? (anchor.getWidth() - popup.getWidth()) / 2 : 0;
        popup.showAsDropDown(anchor, x, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
