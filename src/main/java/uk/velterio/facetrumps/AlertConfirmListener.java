/*
 * Confirming marks the owning face fragment busy and asks its activity to delete the shown face;
 * dismissing does nothing.
 */
package uk.velterio.facetrumps;

class AlertConfirmListener implements ActionCallbacks {
    final FaceFragment fragment;

    AlertConfirmListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.busy = true;
        fragment.activity.deleteFace(fragment.face.getFaceId());
    }

    @Override
    public void onDismiss() {

    }
}
