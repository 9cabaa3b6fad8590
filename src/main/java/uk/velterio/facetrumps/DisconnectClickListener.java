/*
 * Aborts the current link when the status button is tapped, whether it reads Cancel or Disconnect.
 */
package uk.velterio.facetrumps;

import android.view.View;

class DisconnectClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    DisconnectClickListener(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.getConnectionState().abort();
    }
}
