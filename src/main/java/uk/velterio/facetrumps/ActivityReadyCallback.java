/*
 * Alert callback that takes a photo through the activity when confirmed, and does nothing when
 * dismissed.
 */
package uk.velterio.facetrumps;

class ActivityReadyCallback implements ActionCallbacks {

    final MainActivity activity;

    ActivityReadyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.capturePhoto();
    }

    @Override
    public void onDismiss() {
    }
}
