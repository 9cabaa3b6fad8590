/*
 * Stands in for the Android support library's android.support.v4.app.FragmentStatePagerAdapter:
 * each page is a fragment added to the pager (its container) through the framework fragment
 * manager, and removed from it when the pager drops the page.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are fragments.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final android.app.FragmentManager manager;

    private boolean started;

    public FragmentStatePagerAdapter(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * @return a new fragment for the page at the position
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!started) {
            // Pages left in the container by an earlier view of the pager (back stack, restore)
            // belong to no adapter: they are dropped before this adapter adds its own.
            started = true;
            android.app.Fragment old;
            while ((old = manager.findFragmentById(container.getId())) != null) {
                manager.beginTransaction().remove(old).commitNowAllowingStateLoss();
            }
        }
        Fragment fragment = getItem(position);
        // The page is committed at once, unlike the support library, which gathers a page's
        // changes in one transaction committed in finishUpdate.
        manager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No instance state is saved here, unlike the support library, which saves a dropped
        // page's state and gives it to the fragment made when the page returns.
        manager.beginTransaction().remove((android.app.Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
