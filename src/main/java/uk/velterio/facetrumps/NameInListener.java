/*
 * Acts only on an animation's start, making one view of the held FaceCardItemsView visible; the
 * end and repeat callbacks are empty.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the card's name as its animation starts. */
final class NameInListener implements Animation.AnimationListener {

    final FaceCardItemsView view;

    NameInListener(FaceCardItemsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start so the animated name is drawn throughout; nameText is read without a
        // null check and must already be set when the animation starts.
        view.nameText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
