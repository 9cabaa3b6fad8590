/*
 * When the name fall-away animation ends, hides the fragment's name view and animates its stat
 * items in; start and repeat events are ignored.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

class NameAnimationListener implements Animation.AnimationListener {
    final FaceFragment fragment;

    NameAnimationListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.faceNameView.setVisibility(View.GONE);
        fragment.faceItemsView.animateIn(fragment.activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
