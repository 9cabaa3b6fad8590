/*
 * A dialog button listener that takes no action when a button is pressed, for buttons that need a
 * listener but no behaviour of their own.
 */
package uk.velterio.facetrumps;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	NoOpDialogClickListener(DialogHost host) {
		this.host = host;
	}
	final DialogHost host;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Do nothing
	}
}
