/*
 * Animation listener attached to the status text's scroll-out in onRoundEnd. When that animation
 * ends, the text is set GONE, freeing its layout space until it is made visible again.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

final class StatusHideListener implements Animation.AnimationListener {

    final GameFragment fragment;

    StatusHideListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.statusText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
