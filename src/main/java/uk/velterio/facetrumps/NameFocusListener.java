/*
 * Focus listener for the name field; when the field gains focus, it posts a request to show the
 * soft keyboard.
 */
package uk.velterio.facetrumps;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {
    final NameFragment owner;

    NameFocusListener(NameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The keyboard request runs later from the view's message queue, not inside the focus
            // callback.
            owner.nameInput.post(new ShowKeyboardRunnable(this));
        }
    }
}
