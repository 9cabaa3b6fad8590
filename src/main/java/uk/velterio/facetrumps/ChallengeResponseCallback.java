/*
 * Turns the user's answer to a challenge prompt into a reply over the connection. Confirming sends
 * the accepted command and dismissing sends the declined one, with no payload in either case.
 */
package uk.velterio.facetrumps;

class ChallengeResponseCallback implements ActionCallbacks {

    final BluetoothHelper connection;
    final GameProtocolHandler protocolHandler;

    ChallengeResponseCallback(GameProtocolHandler protocolHandler, BluetoothHelper connection) {
        this.protocolHandler = protocolHandler;
        this.connection = connection;
    }

    @Override
    public void onConfirm() {
        connection.send(BluetoothHelper.CMD_CHALLENGE_ACCEPTED, null);
    }

    @Override
    public void onDismiss() {
        connection.send(BluetoothHelper.CMD_CHALLENGE_DECLINED, null);
    }
}
