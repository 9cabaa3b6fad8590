/*
 * Shows a score as up to four labels: points, wins bonus, new face bonus and home bonus, each
 * hidden when its value is not positive. setScore stores the score and refreshes the labels, and
 * the points label can be forced visible even at zero.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScoresPanel extends LinearLayout {

	private Score scores;
	private TextView pointsLabel, winsLabel, newFaceLabel, homeLabel;
	
	public ScoresPanel(Context context) {
		super(context);
		setup(context);
	}

	public ScoresPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	private void setup(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_scores_panel, this, true);
		
		pointsLabel = (TextView)view.findViewById(R.id.labelView1);
		winsLabel = (TextView)view.findViewById(R.id.labelView2);
		newFaceLabel = (TextView)view.findViewById(R.id.labelView3);
		homeLabel = (TextView)view.findViewById(R.id.labelView4);
	}
	
	public void setScore(Score scores, boolean showPointsAlways)
	{
		this.scores = scores;
		
		// A null score leaves the labels as they were.
		if (scores != null)
			updateLabels(showPointsAlways);
	}
	
	private void updateLabels(boolean showPointsAlways) {
		if (this.scores == null)
			return;

		// Only the points label has the showPointsAlways override; for example, a winsBonus of 0
		// always hides its label.
		if (showPointsAlways || scores.trickPoints > 0)
		{
			pointsLabel.setText("Points " + this.scores.trickPoints);
			pointsLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			pointsLabel.setVisibility(View.GONE);
		}
		
		if (this.scores.winsBonus > 0)
		{
			winsLabel.setText("Wins Bonus " + this.scores.winsBonus);
			winsLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			winsLabel.setVisibility(View.GONE);
		}
			
		if (this.scores.newFaceBonus > 0)
		{
			newFaceLabel.setText("New Face Bonus " + this.scores.newFaceBonus);
			newFaceLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			newFaceLabel.setVisibility(View.GONE);
		}
		
		if (this.scores.homeBonus > 0)
		{
			homeLabel.setText("Home Bonus " + this.scores.homeBonus);
			homeLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			homeLabel.setVisibility(View.GONE);
		}
	}
}
