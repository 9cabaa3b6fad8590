package uk.velterio.facetrumps;

import android.view.View;
import android.view.animation.Animation;

/** Shows the card's tool buttons as their animation starts. */
final class ToolsInListener implements Animation.AnimationListener {

    final FaceCardItemsView view;

    ToolsInListener(FaceCardItemsView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Delete and share always show. Send shows only when its flag is set.
        view.deleteButton.setVisibility(View.VISIBLE);
        view.shareButton.setVisibility(View.VISIBLE);
        // The send button stays GONE unless it is shown for this card.
        if (view.showSendButton) {
            view.sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
