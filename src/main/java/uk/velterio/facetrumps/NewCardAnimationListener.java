/*
 * Animation listener for the deck screen's new-card prompt, tied to its fragment. The start and
 * repeat callbacks do nothing, and only the end callback acts, on the fragment's newCardView.
 */
package uk.velterio.facetrumps;

import android.view.animation.Animation;

class NewCardAnimationListener implements Animation.AnimationListener
{
	final DeckFragment fragment;
	NewCardAnimationListener(DeckFragment parent)
	{
		fragment = parent;
	}


	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	// restart so the animation keeps looping
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.newCardView.startAnimation(animation);
	}
}
