package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Bubbles up delete actions when the delete button of a face card is clicked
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
     * Requests deletion of a face card
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the owning view has no face bound, so deletion is only
        // reported for a displayed card.
        if(view.fightFace != null)
            view.callback.onDeleteRequested();
    }
}
