/*
 * Reacts only to the start of an animation by making one view of the held FaceCardItemsView
 * visible; end and repeat do nothing.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the card's pack logo as its fade-in starts. */
final class FadeInListener implements Animation.AnimationListener {

    final FaceCardItemsView view;

    FadeInListener(FaceCardItemsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start so the fade-in is drawn from its first frame; logoImage is read
        // without a null check and must be set before the animation runs.
        view.logoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
