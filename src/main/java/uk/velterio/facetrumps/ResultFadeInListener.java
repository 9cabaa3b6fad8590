/*
 * Second step of the game-result animation chain. The result text becomes visible as its animation
 * starts; when the animation ends, the score panel is filled and faded in, and a ScoreAnimListener
 * takes the chain on.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ResultFadeInListener implements Animation.AnimationListener {

    final ResultTextAnimListener parent;

    ResultFadeInListener(ResultTextAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.view.resultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation summary = AnimationUtils.loadAnimation(parent.view.getContext(), R.anim.fade_in);
        summary.setAnimationListener(new ScoreAnimListener(this));
        // Fills the panel with the parent's score before its fade-in starts.
        parent.view.scoresPanel.setScore(parent.score, true);
        parent.view.scoresPanel.startAnimation(summary);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
