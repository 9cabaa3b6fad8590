/*
 * Runs the deck screen: a single-column grid of saved card images and a menu of text buttons for
 * connecting, challenging, one-player play, scores and adding a card. onCreateView looks up the
 * views and wires their click listeners, and onViewCreated creates the RecyclerView's CardAdapter.
 * onResume fills in the game title, logo and connection text and registers the Bluetooth listener
 * that onPause removes. updateViews runs after each data change and shows or hides the start
 * buttons from the activity's card count and connection state.
 */
package uk.velterio.facetrumps;

import android.animation.LayoutTransition;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeckFragment extends BaseFragment {


	private LinearLayout menuLayout;
	
	private ImageView logoView;

	private TextView titleView;

	TextView connectedView;

	TextView startView;

	private TextView startOnePlayerView;

	private TextView scoresView;

	TextView newCardView;

	private RecyclerView cardList;

	private CardAdapter adapter;


	/**
	 * Added in onResume and removed in onPause, so each registration is paired with its removal.
	 */
	private BluetoothListener connectionListener = new DeckConnectorListener(this);


	/**
	 * The challenge button needs at least one card and a live connection, while one-player needs
	 * at least two cards; with exactly one card only the challenge can show. Having any card also
	 * stops the empty-deck pulse started in onResume.
	 */
	final void updateViews() {
		startView.setVisibility(activity.cardIds.size() < 1 || !activity.getConnectionState().isConnected() ?View.GONE:View.VISIBLE);
		startOnePlayerView.setVisibility(activity.cardIds.size()<2?View.GONE:View.VISIBLE);
		if (activity.cardIds.size()>0)
			newCardView.clearAnimation();
	}

	public static DeckFragment newInstance() {
		DeckFragment fragment = new DeckFragment();
		return fragment;
	}

	public DeckFragment() {
	}

	@Override
	public void onFaceDeleted(int id)
	{
		// adapter stays null until onViewCreated, so events that arrive earlier are skipped; the
		// new adapter reads cardIds directly.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
			updateViews();
		}
	}

	@Override
	public void onFaceAdded(FaceData face)
	{
		if (cardList != null && adapter!= null)
		{
			// The new card is inserted at position 0 and the list scrolls there, so it shows at
			// the top.
			adapter.notifyItemInserted(0);
			cardList.scrollToPosition(0);
			updateViews();
		}
	}



	public void refresh()
	{
		if (adapter != null) // else created after and the data is refreshed either way on onViewCreated
		{
			adapter.notifyDataSetChanged();
			updateViews();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_deck, container, false);

		// Loaded from the app assets each time the view is created and applied only to the title.
		Typeface Cooper =  Typeface.createFromAsset(activity.getAssets(),  "fonts/cooper_black.ttf"); 

		menuLayout = (LinearLayout) view.findViewById(R.id.menuLayout);
		newCardView = (TextView) view.findViewById(R.id.textViewNewCard);
		

		newCardView.setOnClickListener(new NewCardClickListener(this));

		titleView = (TextView) view.findViewById(R.id.textViewTitle);

		startView = (TextView) view.findViewById(R.id.textViewStart);
		startOnePlayerView = (TextView) view.findViewById(R.id.textViewStartOnePlayer);
		scoresView = (TextView) view.findViewById(R.id.textViewScores );
		connectedView = (TextView) view.findViewById(R.id.connectedTo );
		logoView = (ImageView) view.findViewById(R.id.imageViewLogo );

		// The score label is set once here from the current game's bonus and is not refreshed in
		// onResume.
		scoresView.setText("Score "+activity.getCurrentGame().getBonus());
		startView.setOnClickListener(new StartClickListener(this));
		startOnePlayerView.setOnClickListener(new StartOnePlayerClickListener(this));

		titleView.setTypeface(Cooper);

		connectedView.setOnClickListener(new ConnectedClickListener(this));
		scoresView.setOnClickListener(new ScoresClickListener(this));
		logoView.setOnClickListener(new LogoClickListener(this));


		view.findViewById(R.id.textViewGameLabel).setOnClickListener(new GameLabelClickListener(this));
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		activity.getConnectionState().removeListener(connectionListener);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Title and logo are read again on each resume, so they follow any change to the current
		// game while the fragment was paused.
		titleView.setText(activity.getCurrentGame().getCategoryName());
		logoView.setImageBitmap(activity.getCurrentGame().getLogoImage());

		// state 3: connected
		if (activity.getConnectionState().getState() == BluetoothHelper.STATE_CONNECTED)
		{
			// The remote name is read from the connection state here because listener events only
			// arrive after the registration below.
			connectedView.setText("Connected to "+activity.getConnectionState().remoteName);
			startView.setText("Challenge "+activity.getConnectionState().remoteName+"!");
		}
		else
		{
			connectedView.setText("Connect");
		}
		activity.getConnectionState().addListener(connectionListener);
		
		// pulse the new card prompt while the deck is empty
		if (activity.cardIds.size() == 0)
		{
			// NewCardAnimationListener restarts the animation each time it ends, so the prompt
			// keeps pulsing until clearAnimation is called.
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.add_face_call_to_action);
			animation.setAnimationListener(new NewCardAnimationListener(this));
			newCardView.startAnimation(animation);
		}
		else newCardView.clearAnimation();
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		cardList = (RecyclerView) view.findViewById(R.id.cardRecyclerView);
		// A span count of 1 lays the cards out in a single column.
		android.support.v7.widget.GridLayoutManager layoutManager = new android.support.v7.widget.GridLayoutManager(activity, 1);
		cardList.setLayoutManager(layoutManager);
		adapter = new CardAdapter(activity);

		// Create and set the adapter

		cardList.setAdapter(adapter);
		updateViews();

		// Animates the menu as updateViews shows or hides the start buttons.
		menuLayout.setLayoutTransition(new LayoutTransition());


	}

}
