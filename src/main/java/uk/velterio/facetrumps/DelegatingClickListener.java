/*
 * Click listener that sends any click on its view to the owning AlertFragment's onCancel method.
 */
package uk.velterio.facetrumps;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final AlertFragment owner;

    DelegatingClickListener(AlertFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCancel();
    }
}
