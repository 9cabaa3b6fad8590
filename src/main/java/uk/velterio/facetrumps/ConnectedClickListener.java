/*
 * Click handler for the deck screen's connection label that calls the activity's showConnect.
 */
package uk.velterio.facetrumps;

import android.view.View;

class ConnectedClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	ConnectedClickListener(DeckFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.showConnect();
	}
}
