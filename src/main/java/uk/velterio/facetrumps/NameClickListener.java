package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Handles share button clicks for a face card being displayed
 */
class NameClickListener implements OnClickListener {

    /**
     * The owner of this {@link OnClickListener}
     */
    final FaceCardItemsView view;

    /**
     * Creates a new instance of {@link NameClickListener}
     *
     * @param view The owner of this {@link OnClickListener}
     */
    NameClickListener(FaceCardItemsView view) {
        this.view = view;
    }

    /**
     * Shares the face card as an image
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored while the owning view has no face bound, so nothing is shared for
        // an empty card.
        if(view.fightFace != null)
            view.callback.onShareRequested();
    }
}
