// Stands in for the outside wheel-picker library (android-wheel, kankan.wheel), which no registry serves.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a WheelView shows: a number of items, each as a view.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
