/*
 * Bluetooth listener for the waiting screen. When the remote side accepts the challenge, it leaves
 * that screen, starts the game and tells the peer.
 */
package uk.velterio.facetrumps;

class GameStartListener extends BluetoothListener {
    final WaitingFragment fragment;

    GameStartListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChallengeAccepted(BluetoothHelper helper) {
        // The back stack is popped before startGame(1) runs, and the peer is notified after.
        fragment.activity.popBackStack();
        fragment.activity.startGame(1);
        fragment.activity.getConnectionState().send(BluetoothHelper.CMD_CHALLENGE_STARTED, null);
    }
}
