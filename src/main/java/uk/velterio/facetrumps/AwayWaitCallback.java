/*
 * Alert callback passed with the wait-for-them notice; confirming or dismissing it runs no action.
 */
package uk.velterio.facetrumps;

class AwayWaitCallback implements ActionCallbacks {

    final GameProtocolHandler handler;

    AwayWaitCallback(GameProtocolHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() {
    }
}
