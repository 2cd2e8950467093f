// Stand-in for the outside library ru.truba.touchgallery (AndroidTouchGallery), which no registry serves: own code written from the app's calls.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * A ViewPager of zoomable pages. The adapter points mCurrentView at the page shown; while two
 * fingers are down (a pinch) the pager leaves the touches to that page, and while it is zoomed in
 * the page keeps a drag for itself as long as the picture can still move that way.
 */
public class GalleryViewPager extends ViewPager {

    /** The image view of the page shown, set by the adapter; may be null. */
    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCurrentView != null && ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
