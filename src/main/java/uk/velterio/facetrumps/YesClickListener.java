/*
 * Yes button handler for the name screen; it saves the typed text as the user name, then goes back
 * to the previous screen.
 */
package uk.velterio.facetrumps;

import android.view.View;

class YesClickListener implements View.OnClickListener {
    final NameFragment owner;

    YesClickListener(NameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The text is saved exactly as typed, without trimming or checks, and before the
        // back-stack pop.
        UserPrefs.saveUserName(owner.getContext(), owner.nameInput.getText().toString());
        owner.activity.popBackStack();
    }
}
