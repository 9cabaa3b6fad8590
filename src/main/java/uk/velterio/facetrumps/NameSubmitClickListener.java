package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Submits the contents in an edit text view when the submit button is clicked
 */
class NameSubmitClickListener implements OnClickListener {
    /**
     * The face name view
     */
    final FaceNameView view;

    /**
     * Creates a new instance of {@link NameSubmitClickListener}
     *
     * @param view The face name view
     */
    NameSubmitClickListener(FaceNameView view) {
        this.view = view;
    }

    /**
     * Submits the trimmed contents of the text view to the name listener
     *
     * @param v unused
     */
    @Override
    public void onClick(View v) {
        // Surrounding whitespace is trimmed, so an input of only spaces is sent as an empty
        // string; the listener must already be set.
        view.listener.onNameEntered(view.nameEdit.getText().toString().trim());
    }
}
