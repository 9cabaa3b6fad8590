/*
 * A text view that shows a message, and while waiting is on it adds up to three dots. setWaiting
 * starts or stops a runnable posted on the view every 500 ms, and updateText builds the shown text
 * from the message and the dot count.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WaitingTextView extends TextView {
	private String message;
	boolean animating;
	int dotCount;

	/**
	 * A single runnable instance, so removeCallbacks can cancel the one that was posted.
	 */
	final Runnable dotTicker = new WaitingTextRunnable(this);

	public WaitingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaitingTextView(Context context) {
		super(context);
	}


	/**
	 * Appends exactly three characters, dots up to dotCount and spaces after that, so the text
	 * keeps the same length; with dotCount 2 it shows "message.. ".
	 */
	final void updateText() {
		String text = message;
		if(animating) {
			for(int i=1; i < 4; i++) {
				text += i<=dotCount ? "." : " ";
			}
		}
		setText(text);
	}

	public void setMessage(String message) {
		this.message = message;
		// Starts the dots again from none for the new message.
		dotCount = 0;
		updateText();
	}

	public void setWaiting(boolean waiting) {
		// Setting the current state again does nothing, so a second ticker is never posted.
		if(animating!=waiting) {
			animating=waiting;
			dotCount=0;
			// Any pending tick is removed before a new one is posted, so stopping clears it and
			// starting begins from a fresh 500 ms delay.
			removeCallbacks(dotTicker);
			if(waiting) postDelayed(dotTicker, 500);
			updateText();
		}
	}



}
