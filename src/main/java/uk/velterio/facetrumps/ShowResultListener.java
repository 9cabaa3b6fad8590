package uk.velterio.facetrumps;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShowResultListener implements Animation.AnimationListener {

    final GameFragment fragment;
    /**
     * Despite its name, this holds the round outcome, not a stat index.
     */
    final Outcome stat;
    final Score face;

    ShowResultListener(GameFragment fragment, Outcome stat, Score face) {
        this.fragment = fragment;
        this.stat = stat;
        this.face = face;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation result = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.show_result);
        fragment.resultView.setResult(stat, face);
        result.setAnimationListener(new ResultShownListener(this));
        fragment.resultView.startAnimation(result);
        fragment.playerFace.startFadeAnimation();
        fragment.opponentFace.startFadeAnimation();
        // Taps confirm the category only from here on, once the result animation has started.
        fragment.phase = GamePhase.TapToAdvance;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
