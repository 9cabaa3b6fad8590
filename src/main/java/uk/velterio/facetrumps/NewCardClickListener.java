/*
 * Click handler for the deck screen's new-card prompt that calls the activity's capturePhoto.
 */
package uk.velterio.facetrumps;

import android.view.View;

class NewCardClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	NewCardClickListener(DeckFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		
		fragment.activity.capturePhoto();
	}
}
