/*
 * Alert callback for an opponent with too few faces. Confirm and dismiss both reach the activity
 * through the handler and pop its back stack.
 */
package uk.velterio.facetrumps;

class NotEnoughFacesCallback implements ActionCallbacks {

    final GameProtocolHandler handler;

    NotEnoughFacesCallback(GameProtocolHandler handler) {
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
