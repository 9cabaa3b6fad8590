/*
 * Click handler for the one-player start button that calls the activity's startGame with argument
 * 0.
 */
package uk.velterio.facetrumps;

import android.view.View;

class StartOnePlayerClickListener implements View.OnClickListener
{
	final DeckFragment fragment;
	StartOnePlayerClickListener(DeckFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.startGame(0);
	}


}
