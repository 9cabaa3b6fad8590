package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Sends the string "I am a woman!" to the name listener
 */
class FemaleClickListener implements OnClickListener {

    /**
     * The face name view for attaching this {@link FemaleClickListener} to
     */
    final FaceNameView view;

    /**
     * Creates a new instance of {@link FemaleClickListener}
     *
     * @param view The face name view for attaching this {@link FemaleClickListener} to
     */
    FemaleClickListener(FaceNameView view) {
        this.view = view;
    }

    /**
     * Triggers the {@link NameListener} with the name I am a woman!
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // A fixed phrase is sent as the name instead of typed text; the listener must be set
        // before the button is clicked.
        view.listener.onNameEntered("I am a woman!");
    }
}
