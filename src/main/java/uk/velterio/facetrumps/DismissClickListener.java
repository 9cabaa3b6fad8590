package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Bubbles up dismiss actions when the dismiss button of a face card is clicked
 */
class DismissClickListener implements OnClickListener {

    /**
     * The owner of this {@link OnClickListener}
     */
    final FaceCardItemsView view;

    /**
     * Creates a new instance of {@link DismissClickListener}
     *
     * @param view The owner of this {@link OnClickListener}
     */
    DismissClickListener(FaceCardItemsView view) {
        this.view = view;
    }

    /**
     * Dismisses a face card
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the owning view has no face bound, so dismissal is only
        // reported for a displayed card.
        if(view.fightFace != null)
            view.callback.onCardDismissed();
    }
}
