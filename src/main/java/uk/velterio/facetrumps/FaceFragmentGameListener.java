package uk.velterio.facetrumps;

/**
 * Turns Bluetooth session events into the card's send state: hides the progress indicator and
 * clears fighting.
 */
class FaceFragmentGameListener extends BluetoothListener {
    final FaceFragment fragment;

    FaceFragmentGameListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnecting(BluetoothHelper helper) {
        fragment.faceItemsView.setShowSendButton(false);
        fragment.faceItemsView.hideProgress();
        fragment.fighting = false;
    }

    @Override
    public void onIntAcknowledged(BluetoothHelper helper, int value) {
        // Reacts only to this face's id or to -1; face must already be loaded here.
        if (value == fragment.face.getFaceId() || value == -1) {
            fragment.faceItemsView.hideProgress();
            fragment.fighting = false;
        }
    }

    @Override
    public void onReset(BluetoothHelper helper) {
        fragment.faceItemsView.setShowSendButton(false);
        fragment.faceItemsView.hideProgress();
        fragment.fighting = false;
    }

    @Override
    public void onStopped(BluetoothHelper helper) {
        fragment.faceItemsView.setShowSendButton(false);
        fragment.faceItemsView.hideProgress();
        fragment.fighting = false;
    }

    @Override
    public void onValueReset(BluetoothHelper helper, int value) {
        if (value == fragment.face.getFaceId() || value == -1) {
            fragment.faceItemsView.hideProgress();
            fragment.fighting = false;
        }
    }
}
