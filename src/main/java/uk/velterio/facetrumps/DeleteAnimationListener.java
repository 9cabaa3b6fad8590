package uk.velterio.facetrumps;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

/**
 * An {@link AnimationListener} which removes a face card from the sequence after a
 * delete animation occurs
 */
class DeleteAnimationListener implements AnimationListener {

    /**
     * The face pager fragment containing the card animation
     */
    final FacePagerFragment fragment;

    /**
     * The card position in the sequence
     */
    final int               position;

    /**
     * Creates a new instance of {@link DeleteAnimationListener}
     *
     * @param fragment The face pager fragment to remove the card from
     * @param position The card's position in the fragment
     */
    DeleteAnimationListener(FacePagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Removes the card from the viewpager
     *
     * @param animation unused
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The int overload removes by index, which is the position captured when the animation
        // started.
        fragment.faceIds.remove(position);
        // The adapter is notified after the removal so the page count and pages are rebuilt from
        // the shorter list.
        fragment.pagerAdapter.notifyDataSetChanged();
        if(fragment.faceIds.size() == 0) {
            // With no cards left the pager closes itself instead of showing an empty pager.
            fragment.activity.popBackStack();
        } else {
            // Otherwise an entry animation plays on the pager after the card is removed.
            final Animation animIn = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.delete_card_post);
            fragment.pager.startAnimation(animIn);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
