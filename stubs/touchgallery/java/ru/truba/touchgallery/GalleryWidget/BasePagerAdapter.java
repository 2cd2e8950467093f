// Stand-in for the outside library ru.truba.touchgallery (AndroidTouchGallery), which no registry serves: own code written from the app's calls.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager adapter over a list of image addresses, one page each. Subclasses make the pages in
 * instantiateItem (adding the page view to the container and returning it); a page is removed
 * when the pager drops it. When another page becomes the one shown, the one shown before goes
 * back to its unzoomed size.
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final List<String> mResources;
    protected final Context mContext;
    protected int mCurrentPosition = -1;

    public BasePagerAdapter(Context context, List<String> resources) {
        mContext = context;
        mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (mCurrentPosition == position) {
            return;
        }
        GalleryViewPager pager = (GalleryViewPager) container;
        if (pager.mCurrentView != null) {
            pager.mCurrentView.resetZoom();
        }
        mCurrentPosition = position;
    }
}
