/*
 * Alert callback for the different-game error. Confirm and dismiss both pop the back stack through
 * the handler's activity reference.
 */
package uk.velterio.facetrumps;

class SameGameErrorCallback implements ActionCallbacks {

    final GameProtocolHandler handler;

    SameGameErrorCallback(GameProtocolHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.activity.popBackStack();
    }

    @Override
    public void onDismiss() {
        handler.activity.popBackStack();
    }
}
