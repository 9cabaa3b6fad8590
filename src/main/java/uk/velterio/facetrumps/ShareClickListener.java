package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Handles sending a face card when the send button is clicked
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
     * Triggers a send to the connected phone
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the owning view has no face bound, so nothing is sent for an
        // empty card.
        if(view.fightFace != null)
            view.callback.onSendRequested();
    }
}
