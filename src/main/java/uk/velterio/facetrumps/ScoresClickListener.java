/*
 * Click handler for the deck screen's score label that calls the activity's showScores.
 */
package uk.velterio.facetrumps;

import android.view.View;

class ScoresClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	ScoresClickListener(DeckFragment parent)
	{
		fragment  = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.showScores();
	}

}
