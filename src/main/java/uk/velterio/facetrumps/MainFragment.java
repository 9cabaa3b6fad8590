/*
 * Retained fragment that receives face detection results and passes them to the hosting
 * MainActivity. If the activity is detached or not resumed, the result is held in a PendingAction
 * and delivered on the next onResume. Because the instance is retained, it outlives activity
 * recreation: onAttach swaps in the new activity reference and onDetach clears it.
 */
package uk.velterio.facetrumps;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class MainFragment extends Fragment implements DetectionCallback {

    protected MainActivity activity;
    private PendingAction pendingAction;
    public boolean active = false;

    @Override
    public void onDetectionFinished(FaceData face, DetectionResult result) {
        if (activity != null && activity.isActivityResumed()) {
            activity.handleDetectionResult(face, result);
        }
        else {
            // Only one result is held, so a second result that arrives before resume replaces the
            // first.
            pendingAction = new PendingAction(this, face, result);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = (MainActivity) activity;
        } catch (ClassCastException e) {
            // The hosting activity must be a MainActivity
            throw new ClassCastException(activity.toString()
                    + " must be mainactivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps pendingAction across a configuration change, so a result that arrives
        // while the activity is recreated is not lost.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingAction != null) {
            activity.handleDetectionResult(pendingAction.face, pendingAction.result);
            pendingAction = null;
        }
    }
}
