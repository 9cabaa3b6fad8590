package uk.velterio.facetrumps;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the name field; does nothing if this runs after the fragment
 * detaches, when getActivity() is null.
 */
class ShowKeyboardRunnable implements Runnable {
    final NameFocusListener listener;

    ShowKeyboardRunnable(NameFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)listener.owner.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(listener.owner.nameInput, InputMethodManager.SHOW_IMPLICIT);

    }
}
