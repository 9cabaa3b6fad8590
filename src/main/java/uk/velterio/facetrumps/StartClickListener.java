/*
 * Click handler for the two-player challenge button that calls the activity's startMatch.
 */
package uk.velterio.facetrumps;

import android.view.View;

class StartClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	StartClickListener(DeckFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.startMatch();
	}

}
