/*
 * Click handler for the deck screen's logo image that calls the activity's showAbout.
 */
package uk.velterio.facetrumps;

import android.view.View;

class LogoClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	LogoClickListener(DeckFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.showAbout();
	}
}
