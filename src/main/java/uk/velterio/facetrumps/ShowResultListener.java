/*
 * GameFragment.onRoundEnd attaches this to this player's category-picked card animation. When that
 * animation ends, the result view gets the outcome and score and starts its show animation, both
 * faces fade, and the phase moves to TapToAdvance.
 */
package uk.velterio.facetrumps;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowResultListener implements Animation.AnimationListener {

    final GameFragment fragment;
    final Outcome outcome;
    final Score score;

    ShowResultListener(GameFragment fragment, Outcome outcome, Score score) {
        this.fragment = fragment;
        this.outcome = outcome;
        this.score = score;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation result = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.show_result);
        fragment.resultView.setResult(outcome, score);
        result.setAnimationListener(new ResultShownListener(this));
        fragment.resultView.startAnimation(result);
        fragment.playerFace.startFadeAnimation();
        fragment.opponentFace.startFadeAnimation();
        // Because the phase changes only here, a tap confirms the category through
        // mePlayer.confirmCategory only once the result is on screen, since the tap handlers act
        // on TapToAdvance.
        fragment.phase = GamePhase.TapToAdvance;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
