/*
 * Shows a custom view with six label boxes and six value boxes for one face's stats. The labels
 * and values come from a Category, and the texts are filled only once both a face and a category
 * are set, whichever of the two arrives first. Clicks on each box go to a separate listener that
 * is given this panel, and the listener set through setStatListener is stored in a field those
 * listeners can reach. Selection is shown by changing the box backgrounds.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.velterio.facetrumps.categories.Category;

public class StatsPanel extends LinearLayout {


	/**
	 * The six value boxes; statViewN shows stat N-1 of the current face.
	 */
	private TextView statView1;
	private TextView statView2;
	private TextView statView3;
	private TextView statView4;
	private TextView statView5;
	private TextView statView6;
	private LinearLayout labelsLayout;
	/**
	 * The six label boxes; labelViewN shows the name of stat N-1.
	 */
	private TextView labelView1; 
	private TextView labelView2; 
	private TextView labelView3; 
	private TextView labelView4; 
	private TextView labelView5; 
	private TextView labelView6; 

	/**
	 * The face whose stats are shown; package access, so other classes in the package can reach it
	 * directly.
	 */
	FaceData fightFace;
	private int textColor, dimmedTextColor;
	/**
	 * Set by setStatListener; the box click listeners are given this panel and can reach the
	 * listener through it.
	 */
	GameSelectionListener statListener;
	/**
	 * The category that gives the stat names and formats the stat values; it is set through
	 * setSystem.
	 */
	private Category system;
	
	public StatsPanel(Context context) {
		super(context);	
		setup(context);
	}

	public StatsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	/**
	 * Gives all twelve boxes the clickable drawable, which replaces any plain colour set by
	 * setDefaultBoxColors.
	 */
	private void setClickableBackgrounds() {
		labelView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		labelView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		labelView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		labelView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		labelView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		labelView6.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		statView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		statView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		statView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		statView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		statView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
		statView6.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
	}

	/**
	 * Paints all twelve boxes in the plain not-selected colour, which replaces the clickable
	 * drawable.
	 */
	private void setDefaultBoxColors() {
		labelView1.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		labelView2.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		labelView3.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		labelView4.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		labelView5.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		labelView6.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		statView1.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		statView2.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		statView3.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		statView4.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		statView5.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
		statView6.setBackgroundColor(getResources().getColor(R.color.boxNotSelected));
	}

	/**
	 * Does nothing until both the face and the category are set, and always fills exactly six
	 * stats, indices 0 to 5.
	 */
	private void updateStatTexts() {
		if(fightFace != null && system != null) {
			labelView1.setText(system.getStatName(0));
			labelView2.setText(system.getStatName(1));
			labelView3.setText(system.getStatName(2));
			labelView4.setText(system.getStatName(3));
			labelView5.setText(system.getStatName(4));
			labelView6.setText(system.getStatName(5));
			statView1.setText(system.getStatText(0, fightFace));
			statView2.setText(system.getStatText(1, fightFace));
			statView3.setText(system.getStatText(2, fightFace));
			statView4.setText(system.getStatText(3, fightFace));
			statView5.setText(system.getStatText(4, fightFace));
			statView6.setText(system.getStatText(5, fightFace));
		}

	}

	/**
	 * Every constructor runs this. It inflates the layout into this panel, which is attached as
	 * the parent, and then looks up the boxes by id, so the layout must contain all of those ids.
	 */
	private void setup(Context c) {
		textColor = c.getResources().getColor(R.color.boxText);
		dimmedTextColor = c.getResources().getColor(R.color.boxTextDimmed);

		LayoutInflater li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.view_stats_panel, this, true);

		labelsLayout = (LinearLayout) v.findViewById(R.id.labelsLayout);

		statView1 = (TextView) v.findViewById(R.id.statView1);
		statView2 = (TextView) v.findViewById(R.id.statView2);
		statView3 = (TextView) v.findViewById(R.id.statView3);
		statView4 = (TextView) v.findViewById(R.id.statView4);
		statView5 = (TextView) v.findViewById(R.id.statView5);
		statView6 = (TextView) v.findViewById(R.id.statView6);
		labelView1 = (TextView) v.findViewById(R.id.labelView1); 
		labelView2 = (TextView) v.findViewById(R.id.labelView2); 
		labelView3 = (TextView) v.findViewById(R.id.labelView3);
		labelView4 = (TextView) v.findViewById(R.id.labelView4);
		labelView5 = (TextView) v.findViewById(R.id.labelView5);
		labelView6 = (TextView) v.findViewById(R.id.labelView6); 

		// Each box gets its own listener object, which knows its slot and whether it is a label or
		// a value box through its class.
		labelView1.setOnClickListener(new StatsPanelSlot0ClickListener(this));
		labelView2.setOnClickListener(new StatsPanelSlot1ClickListener(this));
		labelView3.setOnClickListener(new StatsPanelSlot2ClickListener(this));
		labelView4.setOnClickListener(new StatsPanelSlot3AltClickListener(this));
		labelView5.setOnClickListener(new StatsPanelSlot4AltClickListener(this));
		labelView6.setOnClickListener(new StatsPanelSlot5AltClickListener(this));
		statView1.setOnClickListener(new StatsPanelSlot0AltClickListener(this));
		statView2.setOnClickListener(new StatsPanelSlot1AltClickListener(this));
		statView3.setOnClickListener(new StatsPanelSlot2AltClickListener(this));
		statView4.setOnClickListener(new StatsPanelSlot3ClickListener(this));
		statView5.setOnClickListener(new StatsPanelSlot4ClickListener(this));
		statView6.setOnClickListener(new StatsPanelSlot5ClickListener(this));

		// The boxes start clickable until resetSelection or setSelectedStat changes them.
		setClickableBackgrounds();
	}
	
	/**
	 * Hides the whole labels row at once; nothing shown here makes it visible again.
	 */
	public void hideLabels() {
		labelsLayout.setVisibility(View.GONE);
	}

	public void refreshClickableBoxes() {
		setClickableBackgrounds();

	}

	public void resetSelection() {
		setDefaultBoxColors();
	}

	public FaceData getFightFace() {
		return fightFace;
	}

	/**
	 * Setting null keeps the old texts on screen, because the refresh runs only for a face that is
	 * not null.
	 */
	public void setFightFace(FaceData fightFace) {
		this.fightFace = fightFace;
		if(fightFace != null) {
			updateStatTexts();
		}
	}

	/**
	 * All boxes are first set to the plain colour, and then only the chosen slot's label and value
	 * get the clickable drawable back. An index outside 0 to 5 leaves every box plain.
	 */
	public void setSelectedStat(int statIndex) {
		setDefaultBoxColors();
		switch(statIndex) {
		case 0:
			labelView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			statView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			break;
		case 1:
			labelView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			statView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			break;
		case 2:
			labelView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			statView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			break;
		case 3:
			labelView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			statView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			break;
		case 4:
			labelView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			statView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			break;
		case 5: 
			labelView6.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			statView6.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_box));
			break;
		}
	}

	public void setStatListener(GameSelectionListener statListener) {
		this.statListener = statListener;
	}

	/**
	 * The texts are refreshed here too, so the category and the face may be set in either order.
	 */
	public void setSystem(Category system) {
		this.system = system;
		updateStatTexts();
	}
}
