package uk.velterio.facetrumps;

/**
 * Handles the user's answer to an incoming connection request.
 */
class ConnectRequestCallback implements ActionCallbacks {
    final ConnectFragmentListener listener;

    ConnectRequestCallback(ConnectFragmentListener connectFragmentListener) {
        listener = connectFragmentListener;
    }

    @Override
    public void onConfirm() {
        // Acts only if the link is still connected (state 3), since it may have dropped while the
        // dialog was open.
        if (listener.fragment.activity.getConnectionState().getState() == 3) {
            listener.fragment.activity.getConnectionState().setReady();
            ConnectionService.start(listener.fragment.activity);
            listener.fragment.activity.popBackStack();
            listener.fragment.activity.getConnectionState().send(
                    51,
                    ("2;" + BluetoothHelper.getLocalAddress() + ";" + UserPrefs.userName).getBytes());
        }
    }

    @Override
    public void onDismiss() {
        // Declining resets the connection and refuses the request.
        listener.fragment.activity.getConnectionState().reset();
    }
}
