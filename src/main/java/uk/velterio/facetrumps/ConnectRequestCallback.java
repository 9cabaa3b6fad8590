/*
 * Answers the prompt shown when a peer asks to connect. Confirming marks the link ready, starts
 * ConnectionService, leaves the screen and tells the peer; dismissing resets the link.
 */
package uk.velterio.facetrumps;

class ConnectRequestCallback implements ActionCallbacks {
    final ConnectFragmentListener listener;

    ConnectRequestCallback(ConnectFragmentListener connectFragmentListener) {
        listener = connectFragmentListener;
    }

    @Override
    public void onConfirm() {
        // Acts only if the link is still connected, since it may have dropped while the
        // dialog was open.
        if (listener.fragment.activity.getConnectionState().getState() == BluetoothHelper.STATE_CONNECTED) {
            listener.fragment.activity.getConnectionState().setReady();
            ConnectionService.start(listener.fragment.activity);
            listener.fragment.activity.popBackStack();
            // The payload is "2;", then the local address, ";" and the user name, encoded with the
            // platform default charset.
            listener.fragment.activity.getConnectionState().send(
                    BluetoothHelper.CMD_DEVICE_READY,
                    ("2;" + BluetoothHelper.getLocalAddress() + ";" + UserPrefs.userName).getBytes());
        }
    }

    @Override
    public void onDismiss() {
        listener.fragment.activity.getConnectionState().reset();
    }
}
