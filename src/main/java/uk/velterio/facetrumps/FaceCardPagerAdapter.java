package uk.velterio.facetrumps;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Instantiate a face card fragment and add it to the adapter
 */
public class FaceCardPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * The face card pager fragment which initializes the pager adapter
     */
    final FacePagerFragment fragment;

    /**
     * A sparse array of fragments to display in the viewpager
     */
    SparseArray             registeredFragments = new SparseArray();

    /**
     * Creates a new instance of the {@link FaceCardPagerAdapter}
     *
     * @param fragment The face card pager fragment which initializes the pager adapter
     * @param fm the fragment manager for the face card pager
     */
    public FaceCardPagerAdapter(FacePagerFragment fragment, android.app.FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    /**
     * Always reports the object as changed, so pages are recreated when the data changes
     *
     * @param object an attached object
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after a change,
        // so a deleted card never keeps a stale fragment.
        return POSITION_NONE;
    }

    /**
     * Instantiates a fragment which represents a face card
     *
     * @param position   The page position
     * @return The face card fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Only the page at the initial position asks for a name, and only while the name flag is
        // still set.
        return FaceFragment.newInstance(((Integer) fragment.faceIds.get(position)).intValue(), fragment.showName && position == fragment.initialPosition);
    }

    /**
     * Creates a face card fragment at a position in the container and keeps track
     * of the position to sync its data with the face card fragment
     *
     * @param container The view pager
     * @param position  The position of the face card view in the container
     * @return The face card fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Each live fragment is recorded by position so it can be looked up while attached.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Destroys a fragment at the position
     *
     * @param container The view pager
     * @param position  The position of the face card fragment to delete
     * @param object    The face card fragment to destroy
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position entry is removed before the base class tears the fragment down.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns the number of face cards
     *
     * @return The number of face ids in the pager fragment
     */
    @Override
    public int getCount() {
        // The page count always follows the face id list of the fragment.
        return fragment.faceIds.size();
    }

}
