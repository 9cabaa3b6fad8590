/*
 * Acts only when an animation begins, making one view of the held GameFragment visible; the end
 * and repeat callbacks do nothing.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the player's card name as its animation starts. */
final class PlayerNameShowListener implements Animation.AnimationListener {

    final GameFragment fragment;

    PlayerNameShowListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start so the name is drawn throughout its animation; playerNameText is read
        // without a null check and must be set before the animation runs.
        fragment.playerNameText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
