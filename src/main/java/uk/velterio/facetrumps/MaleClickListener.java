package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Sends the string "I am a man!" to the name listener
 */
class MaleClickListener implements OnClickListener {

    /**
     * The face name view for attaching the click listener
     */
    final FaceNameView view;

    /**
     * Creates a new instance of {@link MaleClickListener}
     *
     * @param view The face name view for attaching the click listener
     */
    MaleClickListener(FaceNameView view) {
        this.view = view;
    }

    /**
     * Handles the male gender button in the face name view
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // A fixed phrase is sent as the name instead of typed text; the listener must be set
        // before the button is clicked.
        view.listener.onNameEntered("I am a man!");
    }
}
