// Stands in for the outside wheel-picker library (android-wheel, kankan.wheel), which no registry serves.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items shown as text: in a TextView inflated from the item resource, or a plain centred
 * TextView when none is set.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    private int itemResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * A layout whose root is a TextView, used for every item.
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            if (itemResourceId != 0) {
                view = (TextView) LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            } else {
                view = new TextView(context);
                view.setGravity(Gravity.CENTER);
            }
        }
        view.setText(getItemText(index));
        return view;
    }
}
