/*
 * A result panel built from its own inflated layout, holding status, result and points text views
 * and a scores panel. showResult makes the panel visible and starts a scroll-in animation on the
 * status text. It hands the outcome, scores and activity to a ResultTextAnimListener, which
 * receives that animation's callbacks.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameResultView extends RelativeLayout {

	ScoresPanel scoresPanel;
	TextView statusView, resultText, pointsText;
	
	public GameResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public GameResultView(Context context) {
		super(context);
		setup(context);
	}
	
	private void setup(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated views become children of this layout and the call
		// returns this layout, so the lookups below search it.
		View view = inflater.inflate(R.layout.view_game_result, this, true);
		
		statusView = (TextView)view.findViewById(R.id.textViewStatus);
		scoresPanel = (ScoresPanel)view.findViewById(R.id.finalScoresPanel);
		resultText = (TextView)view.findViewById(R.id.textViewGameResult);
		pointsText = (TextView)view.findViewById(R.id.textViewFinalPoints);
	}
	
	public void showResult(MainActivity activity, Outcome result, Score scores)
	{
		this.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scroll_in);
		anim.setAnimationListener(new ResultTextAnimListener(this, result, activity, scores));
		this.statusView.startAnimation(anim);
	}
}
