/*
 * Alert callback for the away notice whose confirm and dismiss actions both leave the game and
 * connection untouched.
 */
package uk.velterio.facetrumps;

class AwayDismissCallback implements ActionCallbacks {

    final GameProtocolHandler handler;

    AwayDismissCallback(GameProtocolHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() {
    }
}
