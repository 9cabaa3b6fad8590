/*
 * Animation listener that makes the opponent's stats panel invisible when its fall-away animation
 * ends. It uses INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

final class OpponentStatsHideListener implements Animation.AnimationListener {

    final GameFragment fragment;

    OpponentStatsHideListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.opponentStats.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
