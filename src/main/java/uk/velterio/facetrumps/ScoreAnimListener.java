/*
 * Last step of the game-result animation chain. The score panel turns visible as its fade-in
 * starts; when the fade ends, the points text shows the current game's bonus and plays the
 * show_result_draw animation.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ScoreAnimListener implements Animation.AnimationListener {

    final ResultFadeInListener parent;

    ScoreAnimListener(ResultFadeInListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.parent.view.scoresPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation result = AnimationUtils.loadAnimation(parent.parent.view.getContext(), R.anim.show_result_draw);
        // Reaches the view and the activity through two parent links: first the
        // ResultFadeInListener, then its ResultTextAnimListener.
        parent.parent.view.pointsText.setText("Score " + parent.parent.activity.getCurrentGame().getBonus());
        parent.parent.view.pointsText.startAnimation(result);
        parent.parent.view.pointsText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
