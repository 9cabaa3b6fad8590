/*
 * Alert callback for a declined challenge. Confirm and dismiss both call the activity's
 * popBackStack through the handler, so either answer has the same effect.
 */
package uk.velterio.facetrumps;

class NoGameWantedCallback implements ActionCallbacks {

    final GameProtocolHandler handler;

    NoGameWantedCallback(GameProtocolHandler handler) {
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
