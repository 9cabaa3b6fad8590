package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Handles selecting a face card item and sending the select command to the face card
 */
class FaceImageClickListener implements OnClickListener {

    /**
     * The face card image view
     */
    final FaceImageView view;

    /**
     * Creates a new instance of {@link FaceImageClickListener}
     *
     * @param view The face card image view
     */
    FaceImageClickListener(FaceImageView view) {
        this.view = view;
    }

    /**
     * Triggers the callback which runs when the face card is clicked
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // With no listener attached the click does nothing; otherwise the view's fightFace value
        // is sent as the selected face id.
        if(this.view.listener != null)
            this.view.listener.onFaceImageClicked(this.view.fightFace);
    }
}
