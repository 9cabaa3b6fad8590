/*
 * Click handler for the deck screen's game label that calls the activity's showPack.
 */
package uk.velterio.facetrumps;

import android.view.View;

class GameLabelClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	GameLabelClickListener(DeckFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.showPack();
	}

}
