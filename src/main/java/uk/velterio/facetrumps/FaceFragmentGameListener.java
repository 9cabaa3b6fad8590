/*
 * Wraps a face fragment and answers its Bluetooth callbacks by resetting the fragment's send
 * button, progress indicator and busy flag.
 */
package uk.velterio.facetrumps;

/**
 * Turns Bluetooth session events into the card's send state: hides the progress indicator and
 * clears busy.
 */
class FaceFragmentGameListener extends BluetoothListener {
    final FaceFragment fragment;

    FaceFragmentGameListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnecting(BluetoothHelper helper) {
        // Connecting, listening and stopping all hide the send button as well as ending any
        // pending send.
        fragment.faceItemsView.setShowSendButton(false);
        fragment.faceItemsView.hideProgress();
        fragment.busy = false;
    }

    @Override
    public void onFaceRefused(BluetoothHelper helper, int faceId) {
        // A refusal for this card's face, or an id of -1 for any face, ends the pending send;
        // events for other faces are ignored.
        if (faceId == fragment.face.getFaceId() || faceId == -1) {
            fragment.faceItemsView.hideProgress();
            fragment.busy = false;
        }
    }

    @Override
    public void onListening(BluetoothHelper helper) {
        fragment.faceItemsView.setShowSendButton(false);
        fragment.faceItemsView.hideProgress();
        fragment.busy = false;
    }

    @Override
    public void onStopped(BluetoothHelper helper) {
        fragment.faceItemsView.setShowSendButton(false);
        fragment.faceItemsView.hideProgress();
        fragment.busy = false;
    }

    @Override
    public void onFaceAway(BluetoothHelper helper, int faceId) {
        // Uses the same face id rule as onFaceRefused.
        if (faceId == fragment.face.getFaceId() || faceId == -1) {
            fragment.faceItemsView.hideProgress();
            fragment.busy = false;
        }
    }
}
