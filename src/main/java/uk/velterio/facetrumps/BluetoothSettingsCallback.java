/*
 * Opens the system Bluetooth settings screen when the user confirms the alert that ConnectFragment
 * shows if Bluetooth is off; dismissing the alert does nothing.
 */
package uk.velterio.facetrumps;

import android.content.Intent;
import android.provider.Settings;

class BluetoothSettingsCallback implements ActionCallbacks {
    final ConnectFragment fragment;

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        fragment.startActivity(intent);
    }

    BluetoothSettingsCallback(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }
}
