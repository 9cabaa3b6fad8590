/*
 * Click listener with an empty onClick, so a click on its view has no effect.
 */
package uk.velterio.facetrumps;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AlertFragment owner;

    NoOpClickListener(AlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
