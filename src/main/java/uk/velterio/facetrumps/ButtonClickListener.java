/*
 * Routes any click on the view it is attached to to the target fragment's onCancel.
 */
package uk.velterio.facetrumps;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final AlertFragment target;

    ButtonClickListener(AlertFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onCancel();
    }
}
