/*
 * Turns link events into connect screen updates. It refuses or prompts on incoming requests, shows
 * status text, and clears the fragment's connecting flag when an attempt ends.
 */
package uk.velterio.facetrumps;

class ConnectFragmentListener extends BluetoothListener {
    final ConnectFragment fragment;

    ConnectFragmentListener(ConnectFragment connectFragment) {
        fragment = connectFragment;
    }

    @Override
    public void onDeviceRequested(BluetoothHelper bluetooth, Connection remote) {
        // Peers reporting a protocol below 2 are refused and the link is reset; the prompt is
        // skipped while this side is making its own attempt.
        if (remote.protocol < 2) {
            fragment.activity.showAlert(remote.name + " is using an older incompatible version of Face Trumps. Connection refused.", 1, null);
            fragment.activity.getConnectionState().reset();
        }
        else if (!fragment.connecting) {
            fragment.activity.showAlert("Connect to " + remote.name + "?", 2, new ConnectRequestCallback(ConnectFragmentListener.this));
        }
    }

    @Override
    public void onConnected(BluetoothHelper bluetooth) {

    }

    @Override
    public void onConnecting(BluetoothHelper bluetooth) {
        fragment.setStatus("Connecting to " + fragment.connectTarget, "Cancel", true);
    }

    @Override
    public void onDeviceAccepted(BluetoothHelper bluetooth, Connection remote) {
        fragment.connecting = false;
        fragment.setStatus("Connected to " + remote.name, "Disconnect", false);
        // Leaves the connect screen once the link is connected.
        fragment.activity.popBackStack();
    }

    @Override
    public void onListening(BluetoothHelper bluetooth) {
        fragment.connecting = false;
        fragment.setStatus("Listening", null, true);
    }

    @Override
    public void onStopped(BluetoothHelper bluetooth) {
        fragment.connecting = false;
        fragment.setStatus("Bluetooth off", null, false);
    }

    @Override
    public void onTransferError(BluetoothHelper bluetooth) {

    }
}
