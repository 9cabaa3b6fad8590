/*
 * Click listener that forwards any click on its view to the alert panel's confirm action.
 */
package uk.velterio.facetrumps;

import android.view.View;

final class ForwardingClickListener implements View.OnClickListener {

    final AlertFragment panel;

    ForwardingClickListener(AlertFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onConfirm();
    }
}
