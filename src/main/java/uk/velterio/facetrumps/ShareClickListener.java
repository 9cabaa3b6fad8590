package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Handles sharing a face card when the share button is clicked
 */
class ShareClickListener implements OnClickListener {

    /**
     * The owner of the ClickListener
     */
    final FaceCardItemsView view;

    /**
     * Creates a new instance of {@link ShareClickListener}
     *
     * @param view The owner of the ClickListener
     */
    ShareClickListener(FaceCardItemsView view) {
        this.view = view;
    }

    /**
     * Triggers a share function
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the owning view has no face bound, so nothing is shared for an
        // empty card.
        if(view.fightFace != null)
            view.callback.onShareRequested();
    }
}
