/*
 * Stands in for the Android support library's android.support.v4.view.PagerAdapter: supplies the
 * pages of a ViewPager.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and drops the pages of a {@link ViewPager}.
 */
public abstract class PagerAdapter {

    /** The page's position has not changed. */
    public static final int POSITION_UNCHANGED = -1;

    /** The page is gone from the data: the pager drops and rebuilds it. */
    public static final int POSITION_NONE = -2;

    /** The pager this adapter is set on. */
    ViewPager pager;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * @return whether the child view belongs to the page object
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * @return the page's new position, {@link #POSITION_UNCHANGED} or {@link #POSITION_NONE}
     */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /**
     * Tells the pager to ask each page for its position again.
     */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
