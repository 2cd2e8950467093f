/*
 * A carousel that shows one adapter item at a time, with left and right arrows, a page indicator
 * and automatic advance every three seconds. It reuses three frame views. dataIndex cycles over
 * the adapter items and slotIndex cycles over the frames. Each move advances both indices, brings
 * the new current frame to the front and refills the frame ahead of it with adapter.getView. While
 * a slide-in animation runs, further moves are ignored; when it ends, the other frames are hidden
 * and the indicator is updated. The view posts itself to a Handler as the auto-scroll Runnable,
 * and it keeps an observer registered on the current adapter.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.lantevik.mianliao.R;

import java.util.ArrayList;

/**
 * Simple adapter-backed view flipper.
 */
public class ViewSwitcher extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener, Runnable {
    private static final String TAG = "ViewSwitcher";
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_PREV = -1;
    private static final int DIRECTION_NEXT = 1;
    private static final int MIN_PAGE_COUNT = 3;
    private static final long DEFAULT_INTERVAL_MS = 3000L;

    /**
     * A position within [0, count) that wraps at both ends and is shared by the step helpers
     * below.
     */
    static class CircularIndex {
        private int count;
        private int position;

        private CircularIndex() {}

        public CircularIndex setCount(int count) {
            this.count = count;
            position = 0;
            return this;
        }

        public int getPosition() {
            return position;
        }

        public int getPrevious() {
            return computeIndex(DIRECTION_PREV);
        }

        public int getNext() {
            return computeIndex(DIRECTION_NEXT);
        }

        public int advance(int direction) {
            position = computeIndex(direction);
            return position;
        }

        public int computeIndex(int direction) {
            int k = count;
            // With zero or one entry, every direction resolves to index 0.
            if (k == 0 || k == 1) {
                return 0;
            }

            int i;
            if (direction == DIRECTION_NONE) {
                i = position;
            } else {
                // Wrap around in both directions.
                i = position + direction;
                if (i < 0) {
                    // This handles stepping back from the start. For example, position 0,
                    // direction -1 and count 3 give -1 % 3 = -1, plus 3, which is 2.
                    i = i % k + k;
                }
                if (i >= k) {
                    // This handles stepping past the end. For example, position 2, direction +1
                    // and count 3 give 3 % 3 = 0.
                    i = i % k;
                }
            }

            return i;
        }

        public int getCount() {
            return count;
        }
    }

    ListAdapter adapter;
    private boolean animating;
    private long intervalMs = DEFAULT_INTERVAL_MS;
    /**
     * Tracks which adapter item is current. Its count is the adapter's item count.
     */
    CircularIndex dataIndex = new CircularIndex();
    private ArrayList<ViewGroup> pageViews = new ArrayList<>();
    /**
     * Tracks which of the reused frames is current. Its count is the number of frames, which is 3.
     */
    private CircularIndex slotIndex = new CircularIndex();
    private FrameLayout pageContainer;
    private PageIndicator pageIndicator;
    private Animation leftInAnimation, rightInAnimation;
    private Handler handler;

    // Callbacks
    private DataSetObserver dataObserver;

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comp_view_switcher, this, true);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        pageContainer = (FrameLayout) findViewById(R.id.fl_container);
        pageIndicator = (PageIndicator) findViewById(R.id.pi_switcher);
        leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.activity_slide_left_in);
        rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.activity_slide_right_in);
        leftInAnimation.setAnimationListener(this);
        rightInAnimation.setAnimationListener(this);
        handler = new Handler();
        dataObserver = new SendCallback(this);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(this);
    }

    /**
     * Auto-scroll is scheduled only when there is more than one item to cycle through.
     */
    public void startAutoScroll() {
        if (adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(this, intervalMs);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer is removed from the old adapter before switching, so the old adapter's
        // changes no longer reach this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter == null) {
            pageContainer.setVisibility(View.GONE);
        }
        else {
            pageContainer.setVisibility(View.VISIBLE);
            this.adapter.registerDataSetObserver(dataObserver);
            refreshPages();
        }
    }

    final void refreshPages() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            findViewById(R.id.iv_left).setVisibility(View.GONE);
            findViewById(R.id.iv_right).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
        }

        // The frames are created once, on the first refresh, and reused from then on.
        if (pageViews.size() == 0) {
            addPageViews(MIN_PAGE_COUNT);
        }

        // setCount resets the position to 0 on both indices, so every refresh goes back to the
        // first item in the first frame.
        slotIndex.setCount(pageViews.size());
        dataIndex.setCount(count);
        pageIndicator.setNumPages(adapter.getCount());
        // Direction none with no animation shows the current frame immediately and fills all three
        // frames.
        showPage(DIRECTION_NONE, null);
    }

    private void addPageViews(int numPages) {
        for (int i = 0; i < numPages; i++) {
            ViewGroup pageView = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            pageView.setLayoutParams(lp);
            pageViews.add(pageView);
            pageContainer.addView(pageView);
        }
    }

    final void showPage(int direction, Animation animation) {
        // With no items, no page keeps showing an old one.
        if (adapter != null && adapter.getCount() == 0) {
            for (View page : pageViews) {
                page.setVisibility(View.GONE);
            }
        }
        // Moves that arrive during an animation are dropped rather than queued, because
        // onAnimationEnd relies on the slot index staying unchanged until then.
        if (animating || adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Both indices move in step. For example, with 5 items at item 4 in slot 1, next gives
        // item 0 in slot 2.
        dataIndex.advance(direction);
        // Show the page view to display now.
        View pageView = pageViews.get(slotIndex.advance(direction));
        // Bringing the frame to the front lets it slide in over the frame it replaces.
        pageView.bringToFront();
        pageView.setVisibility(View.VISIBLE);

        // Start animation for non-initialize display.
        if (animation != null) {
            animating = true;
            pageView.startAnimation(animation);
        }
        else {
            // Otherwise refresh the page indicator right now.
            pageIndicator.setCurrentPage(dataIndex.getPosition());
        }

        // Any move, including an arrow click, restarts the three-second auto-advance timer.
        if (adapter.getCount() > 1) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, intervalMs);
        }

        // If direction is 0, then it means we should refresh all the page views.
        if (direction == 0) {
            // A full refresh fills the current frame and both of its neighbours, so either arrow
            // has content ready.
            fillPage(0);
            fillPage(-1);
            fillPage(1);
        }
        else {
            // Only the frame beyond the new current one in the direction of travel needs new
            // content. For example, with the current frame at slot 1, next makes slot 2 current
            // and refills slot 0 with the item after it.
            fillPage(direction);
        }
    }

    private void fillPage(int direction) {
        ViewGroup container = pageViews.get(slotIndex.computeIndex(direction));
        // The frame's existing child is offered to the adapter for reuse. It is removed first so
        // that, if the adapter returns it, it can be added to the frame again.
        View convertView = container.getChildAt(0);
        if (convertView != null) {
            container.removeView(convertView);
        }
        // Set up the page with corresponding view.
        View view = adapter.getView(dataIndex.computeIndex(direction), convertView, this);
        container.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                showPage(DIRECTION_PREV, leftInAnimation);
                break;

            case R.id.iv_right:
                showPage(DIRECTION_NEXT, rightInAnimation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the flag here lets showPage accept moves again.
        animating = false;
        // Hide all invisible pages but the one that is going to show.
        View pageToShow = pageViews.get(slotIndex.getPosition());
        for (View page : pageViews) {
            if (page != pageToShow) {
                page.setVisibility(View.GONE);
            }
        }

        // The indicator is updated only after an animated move ends, so it changes when the new
        // page is fully in place.
        pageIndicator.setCurrentPage(dataIndex.getPosition());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void run() {
        // Each auto-scroll step moves forward with the same slide-in used by the right arrow, and
        // showPage then schedules the next step.
        showPage(DIRECTION_NEXT, rightInAnimation);
    }
}
