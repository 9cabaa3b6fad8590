package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Handles logo clicks for a face card being displayed
 */
class DeleteClickListener implements OnClickListener {

    /**
     * The owner of this {@link OnClickListener}
     */
    final FaceCardItemsView view;

    /**
     * Creates a new instance of {@link DeleteClickListener}
     *
     * @param view The owner of this {@link OnClickListener}
     */
    DeleteClickListener(FaceCardItemsView view) {
        this.view = view;
    }

    /**
     * Requests the record of the face card
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the owning view has no face bound, so no record is shown
        // for an empty card.
        if(view.fightFace != null)
            view.callback.onRecordRequested();
    }
}
