// Stands in for the outside wheel-picker library (android-wheel, kankan.wheel), which no registry serves.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The numbers from minValue to maxValue, each written with the format (String.format) or as it
 * is when the format is null.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
