// Stands in for the outside wheel-picker library (android-wheel, kankan.wheel), which no registry serves.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A small wheel: the current item between its neighbours above and below (dimmed). A drag up or
 * down turns it by as many items as the finger travelled, at least one; a tap on the upper or
 * lower neighbour turns it by one. A cyclic wheel wraps around at its ends.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 3;

    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float downY;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range: wraps on a cyclic wheel, else goes to the nearest end.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            currentItem = index;
            rebuild();
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = -(VISIBLE_ITEMS / 2); i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View item = index >= 0 && index < count ? adapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new View(getContext());
            } else if (i != 0) {
                item.setAlpha(0.4f);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int itemHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
                float travelled = downY - event.getY();
                int steps;
                if (Math.abs(travelled) > touchSlop) {
                    steps = Math.round(travelled / itemHeight);
                    if (steps == 0) {
                        steps = travelled > 0 ? 1 : -1;
                    }
                } else if (event.getY() < itemHeight) {
                    steps = -1;
                } else if (event.getY() > getHeight() - itemHeight) {
                    steps = 1;
                } else {
                    steps = 0;
                }
                setCurrentItem(currentItem + steps);
                return true;
            default:
                return true;
        }
    }
}
