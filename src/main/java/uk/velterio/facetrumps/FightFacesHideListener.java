/*
 * Animation listener that hides both fight faces once the round-end card animation finishes, then
 * ends this player's turn on the round.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

final class FightFacesHideListener implements Animation.AnimationListener {

    final GameFragment fragment;

    FightFacesHideListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.playerFace.setVisibility(View.GONE);
        fragment.opponentFace.setVisibility(View.GONE);
        // Runs last, after both faces are hidden, so the turn ends with neither face on screen.
        fragment.mePlayer.endTurn();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
