/*
 * Sends a confirm action to the activity's connect screen; a dismiss action does nothing.
 */
package uk.velterio.facetrumps;

class ActivityListener implements ActionCallbacks {
    final MainActivity activity;

    ActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showConnect();
    }

    @Override
    public void onDismiss() {

    }
}
