/*
 * GameFragment attaches this to the result view's round-end fade-out. The view is set INVISIBLE
 * rather than GONE, so it keeps its place in the layout.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Hides the result when the animation ends. */
final class ResultHideListener implements Animation.AnimationListener {

    final GameFragment fragment;

    ResultHideListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.resultView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
