/*
 * Only the start callback does anything: it makes one view of the held FaceCardItemsView visible,
 * while end and repeat are left empty.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the card's stats panel as it starts to fall in. */
final class PanelFallInListener implements Animation.AnimationListener {

    final FaceCardItemsView view;

    PanelFallInListener(FaceCardItemsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start so the panel is drawn throughout its fall; statsPanel is read without
        // a null check and must be set before the animation runs.
        view.statsPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
