/*
 * Shows a help alert about the player list when the connect help label is tapped. The text
 * explains that discovery needs nearby devices with internet access, and that recent players stay
 * listed without it.
 */
package uk.velterio.facetrumps;

import android.view.View;

class ConnectHelpClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    ConnectHelpClickListener(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showAlert("Other players are shown here - tap to connect. " +
                "You'll only be able to connect if they're also showing the Connection Screen.\n\n" +
                "To discover nearby players Face Trumps uses ultrasound and mobile data so the " +
                "devices must be fairly close together and connected to the internet.\n\n" +
                "For convenience recent players are also shown - no need to worry about a data" +
                " connection. If they're close by just connect!", 1, null);
    }
}
