/*
 * Acts only when an animation begins, turning one view of the held GameFragment visible; the end
 * and repeat callbacks do nothing.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the player's dealt card as its deal animation starts. */
final class CardDealListener implements Animation.AnimationListener {

    final GameFragment fragment;

    CardDealListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start rather than the end so the card is drawn while it moves; playerFace
        // is read without a null check, so it must be set before the animation runs.
        fragment.playerFace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
