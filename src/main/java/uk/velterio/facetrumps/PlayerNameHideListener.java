/*
 * Animation listener that sets the player's name text invisible when the name-out animation ends.
 * It uses INVISIBLE rather than GONE, so the label keeps its layout space while hidden.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

final class PlayerNameHideListener implements Animation.AnimationListener {

    final GameFragment fragment;

    PlayerNameHideListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.playerNameText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
