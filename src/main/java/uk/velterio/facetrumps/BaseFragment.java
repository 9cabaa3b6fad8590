package uk.velterio.facetrumps;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's screens: holds the hosting MainActivity while attached, and receives the
 * deck's face changes, which a screen overrides when it shows faces.
 */
public class BaseFragment extends Fragment {

    protected MainActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here, before onCreate, so every lifecycle method of a screen can use it.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * These are empty defaults. Only screens that show faces override them.
     */
    public void onFaceDeleted(int faceId) {
    }

    public void onFaceAdded(FaceData face) {
    }

    public void onFaceUpdated(FaceData face) {
    }
}
