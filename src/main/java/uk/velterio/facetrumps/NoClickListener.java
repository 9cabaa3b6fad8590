/*
 * No button handler for the name screen; it goes back to the previous screen without saving the
 * typed name.
 */
package uk.velterio.facetrumps;

import android.view.View;

class NoClickListener implements View.OnClickListener {
    final NameFragment owner;

    NoClickListener(NameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.popBackStack();
    }
}
