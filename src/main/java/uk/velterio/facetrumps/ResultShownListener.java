/*
 * Reacts only to an animation's start, making a GameFragment view visible, which it reaches
 * through the fragment field of its ShowResultListener; end and repeat do nothing.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the round result as its animation starts. */
final class ResultShownListener implements Animation.AnimationListener {

    final ShowResultListener parent;

    ResultShownListener(ShowResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start so the result is drawn throughout its animation; parent, its fragment
        // and resultView must all be set by then.
        parent.fragment.resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
