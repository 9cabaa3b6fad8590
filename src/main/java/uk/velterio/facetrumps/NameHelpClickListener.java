/*
 * Shows an alert explaining the user name label when its help label on the connect screen is
 * tapped.
 */
package uk.velterio.facetrumps;

import android.view.View;

class NameHelpClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    NameHelpClickListener(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showAlert("This is the name that other players will see. Tap to change it.", 1, null);
    }
}
