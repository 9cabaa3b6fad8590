/*
 * Lays out a card's overlay, with a stats panel, a name, a logo and icon buttons, all inflated
 * from a layout into this RelativeLayout. bind fills these views from a FaceData and its Category.
 * animateIn hides each part and then plays its entry animation. Stat taps reach onStatSelected
 * through the stats panel and go on to the bound callback as a stat index.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.velterio.facetrumps.categories.Category;

public class FaceCardItemsView extends RelativeLayout implements
		GameSelectionListener {
	boolean showSendButton;
	StatsPanel statsPanel;
	TextView nameText;
	private ProgressBar progressBar;
	ImageView logoImage;
	ImageView deleteButton;
	ImageView shareButton;
	ImageView sendButton;

	FaceData fightFace;
	private Category system;

	FaceCardActionListener callback;

	public FaceCardItemsView(Context context) {
		super(context);
		setup(context);
	}

	public FaceCardItemsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void setup(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View root = inflater.inflate(R.layout.view_face_card_items, this, true);

		statsPanel = (StatsPanel) root.findViewById(R.id.statsPanel);

		statsPanel.setStatListener(this);

		nameText = (TextView) root.findViewById(R.id.textViewName);

		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);

		logoImage = (ImageView) root.findViewById(R.id.imageViewLogo);
		deleteButton = (ImageView) root.findViewById(R.id.imageViewDelete);
		shareButton = (ImageView) root.findViewById(R.id.imageViewShare);
		sendButton = (ImageView) root.findViewById(R.id.imageViewSend);

		logoImage.setOnClickListener(new DeleteClickListener(this));
		deleteButton.setOnClickListener(new DismissClickListener(this));
		shareButton.setOnClickListener(new NameClickListener(this));
		sendButton.setOnClickListener(new ShareClickListener(this));

		// The field is still false here, so the send button starts GONE until bind asks for it.
		setShowSendButton(showSendButton);
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void animateIn(Context context) {
		Animation fadeIn = AnimationUtils.loadAnimation(context,
				R.anim.fade_in);
		final Animation toolsIn = AnimationUtils.loadAnimation(context,
				R.anim.tools_in);
		Animation nameIn = AnimationUtils.loadAnimation(context,
				R.anim.name_in);
		Animation statsSlideDown = AnimationUtils.loadAnimation(context,
				R.anim.panel_fall_in);

		fadeIn.setAnimationListener(new FadeInListener(this));
		toolsIn.setAnimationListener(new ToolsInListener(this));
		nameIn.setAnimationListener(new NameInListener(this));
		statsSlideDown.setAnimationListener(new PanelFallInListener(this));

		// Change the visibility at the start of the animation
		statsPanel.setVisibility(View.INVISIBLE);
		nameText.setVisibility(View.INVISIBLE);
		logoImage.setVisibility(View.INVISIBLE);
		deleteButton.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
		// A send button that is not shown stays GONE rather than INVISIBLE, so it takes no layout
		// space.
		if (showSendButton) {
			sendButton.setVisibility(View.INVISIBLE);
		}
		// The children are hidden first, so making the container visible does not flash them
		// before their animations start.
		setVisibility(View.VISIBLE);
		statsPanel.startAnimation(statsSlideDown);
		nameText.startAnimation(nameIn);
		logoImage.startAnimation(fadeIn);
		deleteButton.startAnimation(toolsIn);
		// One toolsIn instance drives all the tool buttons, so they animate in step.
		shareButton.startAnimation(toolsIn);
		if (showSendButton) {
			sendButton.startAnimation(toolsIn);
		}
	}

	@Override
	public void onStatSelected(FaceData face, int statIndex) {
		// callback is set only by bind, so a non-null selection before bind throws a
		// NullPointerException.
		if (face != null)
			callback.onCardSelected(statIndex);
	}

	/**
	 * fightFace and system must be non-null, because both are dereferenced below to set the name
	 * and the logo.
	 */
	public void bind(FaceData fightFace, Category system,
			boolean showSendButton, FaceCardActionListener callback) {
		this.callback = callback;
		this.fightFace = fightFace;
		this.system = system;
		this.showSendButton = showSendButton;

		this.setShowSendButton(showSendButton);

		statsPanel.setFightFace(fightFace);
		statsPanel.setSystem(this.system);
		statsPanel.setVisibility(View.VISIBLE);

		nameText.setText(fightFace.getCardName(system));
		nameText.setVisibility(View.VISIBLE);

		logoImage.setImageBitmap(this.system.getLogoImage());
		logoImage.setVisibility(View.VISIBLE);

	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void setFaceName(String name) {
		nameText.setText(name);
	}

	public void setShowSendButton(boolean showSendButton) {
		this.showSendButton = showSendButton;
		sendButton.setVisibility((showSendButton ? View.VISIBLE : View.GONE));
	}
}
