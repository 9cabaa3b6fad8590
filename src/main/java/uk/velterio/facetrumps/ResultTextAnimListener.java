/*
 * First step of the game-result animation chain over a GameResultView. The status view appears
 * when this animation starts, and when it ends the result text is set from the outcome and
 * animated in. The view, outcome, activity and score are held here so that the later listeners can
 * reach them through their parent fields and finish the sequence.
 */
package uk.velterio.facetrumps;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ResultTextAnimListener implements Animation.AnimationListener {

    final GameResultView view;
    final Outcome result;
    final MainActivity activity;
    final Score score;

    ResultTextAnimListener(GameResultView view, Outcome result, MainActivity activity, Score score) {
        this.view = view;
        this.result = result;
        this.activity = activity;
        this.score = score;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The same show_result_draw animation is loaded for every outcome.
        Animation resultAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.show_result_draw);
        // Stalemate shows DRAW in white and Win shows WINNER in the opaque ARGB colour 0xFFFFDD33.
        // Every other outcome, Lose included, falls through to LOSER in red.
        if (result == Outcome.Stalemate) {
            view.resultText.setText("DRAW");
            view.resultText.setTextColor(Color.WHITE);
        } else if (result == Outcome.Win) {
            view.resultText.setText("WINNER");
            view.resultText.setTextColor(0xFFFFDD33);
        } else {
            view.resultText.setText("LOSER");
            view.resultText.setTextColor(Color.RED);
        }
        resultAnimation.setAnimationListener(new ResultFadeInListener(this));
        view.resultText.startAnimation(resultAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
