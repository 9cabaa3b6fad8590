/*
 * Runs the app as a single activity. It swaps screens by fragment tag in the content frame, shows
 * alerts in a separate overlay frame, and holds the shared game state: the selected category and
 * its list of card ids. Taking a photo happens in three steps: capturePhoto stores the target path
 * and launches the camera, onActivityResult only sets a flag, and onPostResume starts face
 * detection. handleDetectionResult turns a detection outcome either into an alert or, on success,
 * into a saved card shown in the pager. A static BluetoothHelper carries the connection, and the
 * protocol listener is attached only between onResume and onPause.
 */
package uk.velterio.facetrumps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.LruCache;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.velterio.facetrumps.categories.Category;
import uk.velterio.facetrumps.categories.HorridPeopleCategory;
import uk.velterio.facetrumps.categories.RockStarCategory;
import uk.velterio.facetrumps.categories.TrumpCategory;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Static, so every instance of this activity, including one recreated after a configuration
	 * change, shares the same connection object.
	 */
	public static BluetoothHelper connectionState = new BluetoothHelper(null);
	private ProgressBar progressBar;
	private FrameLayout contentView;
	
	private boolean resumed = false;
	private TransitionDrawable backgroundTransition;
	private boolean backgroundFaded;
	
	private LruCache bitmapCache;
	/**
	 * Attached to the connection in onResume and detached in onPause.
	 */
	private BluetoothListener connectionListener = new GameProtocolHandler(this);
	/**
	 * Kept free of duplicates: addListener skips a listener already present, and removing an
	 * absent one changes nothing.
	 */
	private ArrayList listeners = new ArrayList<Marker>();

	Category currentGame;
	/**
	 * Ids of the current game's cards, newest first because addCard inserts at index 0; replaced
	 * from the database on each game switch in selectGame.
	 */
	public ArrayList<Integer> cardIds;
	public ArrayList<Category> games = new ArrayList<Category>();
	/**
	 * Found by tag in onCreate, or created once if absent; its active flag records whether the
	 * progress bar should show, so a recreated activity can restore it.
	 */
	private MainFragment taskHolder;
	/**
	 * Set in onActivityResult and consumed in onPostResume, so detection starts once per
	 * successful capture.
	 */
	private boolean photoCaptured = false;
	
	/**
	 * Each getter returns null when no fragment with that tag is attached; the show methods rely
	 * on this so they never stack a second copy of a screen.
	 */
	private FacePagerFragment getPagerFragment() {
		return (FacePagerFragment)getSupportFragmentManager().findFragmentByTag("pager");
	}
	
	private DeckFragment getDeckFragment()
	{
		return (DeckFragment)getSupportFragmentManager().findFragmentByTag("deck");
	}
	
	private ConnectFragment getConnectFragment()
	{
		return (ConnectFragment)getSupportFragmentManager().findFragmentByTag("connect");
	}
	
	private AlertFragment getAlertFragment()
	{
		return (AlertFragment)getSupportFragmentManager().findFragmentByTag("alert");
	}
	
	private ScoresFragment getScoresFragment()
	{
		return (ScoresFragment)getSupportFragmentManager().findFragmentByTag("scores");
	}
	
	private AboutFragment getAboutFragment()
	{
		return (AboutFragment)getSupportFragmentManager().findFragmentByTag("about");
	}
	
	private PackFragment getPackFragment()
	{
		return (PackFragment)getSupportFragmentManager().findFragmentByTag("pack");
	}
	
	private File getPhotoFile(String name) throws IOException
	{
	    File storageDir = getExternalFilesDir(null);
	    File image = new File(storageDir + "/" + name);
	    return image;
	}
	
	public void showProgress()
	{
		progressBar.setVisibility(View.VISIBLE);
		// Mirrors the bar's visibility into the retained fragment; onCreate reads it back.
		taskHolder.active = true;
	}
	
	public void hideProgress()
	{
		progressBar.setVisibility(View.GONE);
		taskHolder.active = false;
	}
	
	public void showPack()
	{
		PackFragment scoresFragment = getPackFragment();
		if (scoresFragment == null)
		{
			scoresFragment = PackFragment.newInstance();
			// replace plus addToBackStack lets Back return to the previous screen; the other show
			// methods follow the same pattern.
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, scoresFragment, "pack");
			transaction.addToBackStack("pack");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	public void showScores()
	{
		ScoresFragment scoresFragment = getScoresFragment();
		if (scoresFragment == null)
		{
			scoresFragment = ScoresFragment.newInstance();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, scoresFragment, "scores");
			transaction.addToBackStack("scores");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	public void showAbout()
	{
		AboutFragment aboutFragment = getAboutFragment();
		if (aboutFragment == null)
		{
			aboutFragment = AboutFragment.newInstance();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, aboutFragment, "about");
			transaction.addToBackStack("about");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	public void showConnect()
	{
		ConnectFragment connectFragment = getConnectFragment();
		if (connectFragment == null)
		{
			connectFragment = ConnectFragment.newInstance();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, connectFragment, "connect");
			transaction.addToBackStack("connect");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	public void showContent()
	{

		// Undoes the content_to_background animation that showAlert starts.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.content_to_foreground);
		contentView.startAnimation(anim);
	}

	public void showAlert(String text, int buttons, ActionCallbacks listener) {
		AlertFragment alertFragment = getAlertFragment();
		// Only the first alert is shown: while one is attached, later calls are dropped along with
		// their listener. The alert goes into overlay_view, so the dimmed content stays underneath
		// it.
		if (alertFragment == null)
		{
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.content_to_background);
			contentView.startAnimation(anim);
			alertFragment = AlertFragment.newInstance(text, buttons);
			alertFragment.setListener(listener);
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.overlay_view, alertFragment, "alert");
			transaction.addToBackStack("alert");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	public void capturePhoto()
	{
	    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    // Ensure that there's a camera activity to handle the intent
	    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
	        // Create the File where the photo should go
	        File photoFile = null;
	        try {
	            photoFile = getPhotoFile("temp.jpg");
	        } catch (IOException ex) {
	            Log.i("error", ex.toString());
	            Toast.makeText(this, "Couldn't create file", Toast.LENGTH_SHORT).show();
	        }
	        // Continue only if the File was successfully created
	        if (photoFile != null) {
	    		// The path is stored before the camera starts, so onPostResume can find it even if
	    		// this activity is recreated while the camera is in front.
	    		UserPrefs.putStringPref(this, "photo_file", photoFile.getAbsolutePath());
	            Log.i("photo path", photoFile.toString());
	            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
	            // Request code 1 is the one onActivityResult checks.
	            startActivityForResult(takePictureIntent, 1);
	        }
	    }
	}
	
	public void addListener(Marker listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public void removeListener(Marker listener)
	{
		listeners.remove(listener);
	}

	public boolean isActivityResumed() {
		return resumed;
	}

	public BluetoothHelper getConnectionState() {
		return connectionState;
	}
	
	public void fadeOutBackground()
	{
		// backgroundFaded tracks which layer the TransitionDrawable shows, so repeated fade calls
		// do nothing and the 300 ms transition never runs twice in the same direction.
		if (backgroundFaded)
		{
			backgroundTransition.reverseTransition(300);
			backgroundFaded  = false;
		}
	}

	public void fadeInBackground()
	{
		if (!backgroundFaded)
		{
			// startTransition moves from the first layer to the second; reverseTransition in
			// fadeOutBackground moves back.
			backgroundTransition.startTransition(300);
			backgroundFaded = true;
		}
	}
	
	public void showCardPager(int start, boolean myCards, ArrayList cards)
	{
		FacePagerFragment pagerFragment = getPagerFragment();
		
		if (pagerFragment == null)
		{
			pagerFragment = FacePagerFragment.newInstance(start, myCards, cards);
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, pagerFragment, "pager");
			transaction.addToBackStack("pager");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	public void deleteFace(int faceId) {
		new ImageDeleteTask(this).execute(faceId);		
	}
	
	public void removeBitmap(String name)
	{
		bitmapCache.remove(name);
	}
	
	public Bitmap getBitmap(String name)
	{
		// Returns null when the name is not cached.
		return (Bitmap)bitmapCache.get(name);
	}
	
	@Override
	public void onBackPressed()
	{
		AlertFragment alertFragment = getAlertFragment();
		// The alert is dismissed and the content brought forward before super pops the alert's
		// back stack entry.
		if (alertFragment != null)
		{
			showContent();
			alertFragment.onDismiss();
		}
		// Leaving the pack or about screen fades the background back in.
		if (getPackFragment() != null || getAboutFragment() != null)
			fadeInBackground();
		super.onBackPressed();
	}
	
	public void startGame(int gameType) {
		
		// Checks run in order. A networked game (type above 0) while disconnected reports Not
		// connected even with no cards. Type 0 needs two cards: one card gives the alert, two
		// start the game.
		if (gameType > 0 && getConnectionState().getState() != BluetoothHelper.STATE_CONNECTED)
		{
			Toast.makeText(this, "Not connected", Toast.LENGTH_SHORT).show();
		}
		else if (gameType > 0 && cardIds.size() < 1)
		{
			Toast.makeText(this, "Not enough cards", Toast.LENGTH_SHORT).show();
		}
		else if (gameType == 0 && cardIds.size() < 2)
		{
			showAlert("You need at least two cards. Add some cards or get someone to send you some.", 1, null);
		}
		else
		{
			GameFragment gameFragment = GameFragment.newInstance(gameType);
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, gameFragment, "game");
			transaction.addToBackStack("game");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
	}
	
	/**
	 * Sends message 101 carrying the current game's type to the peer before showing the
	 * waiting screen.
	 */
	public void startMatch()
	{
		// Cards are checked before the connection, so a player with no cards sees that alert
		// first.
		if (cardIds.size() < 1)
		{
			showAlert("You have no cards. Add some cards or get someone to send you some.", 1, null);
		}
		else if (getConnectionState().getState() != BluetoothHelper.STATE_CONNECTED)
		{
			showAlert("You need to be connected to another player. Show the connection screen now?", 2, new ActivityListener(this));
		}
		else
		{
			getConnectionState().send(BluetoothHelper.CMD_CHALLENGE, BluetoothHelper.intToBytes(currentGame.getGameType()));
			WaitingFragment waitingFragment = WaitingFragment.newInstance();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_view, waitingFragment, "startGame");
			transaction.addToBackStack("startGame");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
		
	}

	public void showDeck() 
	{
    	DeckFragment deckFragment = getDeckFragment();
    	if (deckFragment == null)
    	{
    		deckFragment = DeckFragment.newInstance();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Added rather than replaced, and kept off the back stack, so the deck stays as the
			// base screen beneath the others and Back never removes it.
			transaction.add(R.id.content_view, deckFragment, "deck");
			transaction.commit();
    	}
	}
	
	public void popBackStack()
	{
		getSupportFragmentManager().popBackStack();
	}
	
	/**
	 * Matches on getGameType and returns null when no game has that value.
	 */
	public Category findGame(int gameType)
	{
		
		for (Category game : games)
		{
			if (game.getGameType() == gameType)
			{
				return game;
			}
		}
		
		return null;
	}
	
	public void selectGame(int gameType) {
	
		// Does nothing when the requested game is already current, so repeated calls keep the
		// loaded card list and background.
		if (currentGame == null || gameType != currentGame.getGameType())
		{
			Category newGame = findGame(gameType);
			
			if (newGame == null)
			{
				Toast.makeText(this, "Game data missing! Switching to default game...", Toast.LENGTH_SHORT).show();
				// Falls back to the first registered game; the saved pack id is then forced to 0.
				newGame = games.get(0);
				gameType = 0;
			}
			
			FaceDatabase db = new FaceDatabase(this);
			
			if (currentGame != null)
			{
			}


			currentGame = newGame;
			// Card ids are reloaded and the game's data is loaded before the database is closed.
			cardIds = db.getFaceIds();
			db.loadGame(currentGame);
			db.close();
			UserPrefs.savePackId(this, gameType);

			DeckFragment deckFragment = getDeckFragment();
			if (deckFragment != null)
			{
				deckFragment.refresh();
			}
			
			BitmapDrawable currentDrawable, newDrawable;
			
			// Builds a two-layer cross-fade from the default background to the game's own image
			// and installs it as the window background; fadeInBackground plays it.
			currentDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.background));
			newDrawable = new BitmapDrawable(currentGame.getBackgroundImage());
			
			backgroundTransition = new TransitionDrawable(new Drawable[]{currentDrawable, newDrawable});
			getWindow().setBackgroundDrawable(backgroundTransition);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    if (requestCode == 1 && resultCode == Activity.RESULT_OK)
	    {
	        // Only a flag is set here; the real work waits for onPostResume, after the activity
	        // and its fragments have resumed.
	        photoCaptured = true;
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // Resolved first because the progress restore below and FaceDetectionTask both use it.
	    taskHolder = (MainFragment) getSupportFragmentManager().findFragmentByTag("taskFragment");
	    
	    // If the Fragment is non-null, then it is currently being
	    // retained across a configuration change.
	    if (taskHolder == null) {
	    	taskHolder = new MainFragment();
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(taskHolder, "taskFragment");
			transaction.commit();
	    }

		UserPrefs.loadPreferences(this);
		
		// Registration order matters: selectGame falls back to the first entry.
		games.add(new HorridPeopleCategory(this));
		games.add(new RockStarCategory(this));
		games.add(new TrumpCategory(this));
		
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bad_people));
        backgroundTransition = new TransitionDrawable(new Drawable[]{background});
        backgroundTransition.setCrossFadeEnabled(true);
		
		setContentView(R.layout.activity_main);
		
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		contentView = (FrameLayout)findViewById(R.id.content_view);
		
		progressBar.setVisibility(taskHolder.active?View.VISIBLE:View.GONE);
        
        // Needs preferences loaded and the games list filled; it also sets cardIds before the deck
        // is shown.
        selectGame(UserPrefs.packId);
        
        // One eighth of the maximum heap, in kilobytes: a 64 MB heap gives 65536 / 8 = 8192.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8; 
        bitmapCache = new BitmapLruCache(this, cacheSize);

        showDeck();
        
        fadeInBackground();
		
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_settings:
	            Intent dbmanager = new Intent(this, AndroidDatabaseManager.class);
	            startActivity(dbmanager);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
    /**
     * onPause removes the protocol listener and clears inForeground, and onResume restores both.
     * Connection messages are therefore handled through this activity only while it is in the
     * foreground.
     */
    @Override
    protected void onPause() {
		super.onPause();

		resumed = false;
		
		getConnectionState().removeListener(connectionListener);

		ConnectionService.inForeground = false;
    }

    @Override
    protected void onPostResume () {
       super.onPostResume();
       // Runs the deferred half of capturePhoto; the flag is cleared first so a later resume does
       // not repeat detection.
       if (photoCaptured)
       {
	       photoCaptured = false;
			// Reads back the path capturePhoto stored under photo_file; null means no path was
			// found.
			String file = PreferenceManager.getDefaultSharedPreferences(this).getString("photo_file", null);
			if (file != null)
			{
				showProgress();
				new FaceDetectionTask(this, currentGame, taskHolder).execute(file);
			}
			else
			{
				Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
			}
       }
    }
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle bundle) {
		super.onRestoreInstanceState(savedInstanceState, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		getConnectionState().addListener(connectionListener);
		ConnectionService.inForeground = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}
	
	public void cacheBitmap(String name, Bitmap bitmap)
	{
		// Keeps an existing entry for the name rather than replacing it.
		if (getBitmap(name) == null)
			bitmapCache.put(name, bitmap);
	}
	
    public void saveFaceImage(FaceData face)
    {

    	// A null face is ignored, and no card is added.
    	if (face == null)
    		return;
    	
	    	FaceDatabase db = new FaceDatabase(this);
	    	
		    // Only a face the database accepts gets its image written and its thumbnail cached;
		    // addCard below runs either way.
		    if (db.saveFace(face))
		    {
		    	db.close();
			    Bitmap image = face.getImage();
			    File file = face.getPhotoFile(this);

				// The JPEG at quality 30 is written only when the face's own save returns false;
				// failures are printed but not shown to the user.
				if (!face.save(this))
				{
				    try {
					    FileOutputStream fOut = new FileOutputStream(file);
					    try {
					        image.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
					        fOut.flush();
					    } finally {
					        fOut.close();
					    }
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				}
			    
			    if (image != null)
			    {
			        // A 75 by 75 thumbnail is cached under the photo file's absolute path.
			        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(image, 75, 75);
			        cacheBitmap(file.getAbsolutePath(), thumbImage);
			    }
		    }
		    db.close();
		    addCard(face);
    }
    
    public void addCard(FaceData card)
    {
        // Inserted at the front, so position 0 is always the newest card.
        cardIds.add(0, card.getFaceId());
		DeckFragment deckFragment = getDeckFragment();
		if (deckFragment != null)
		{
			deckFragment.onFaceAdded(card);
		}
    }

	public void updateCardName(int imageId, String newName)
	{
    	FaceDatabase db = new FaceDatabase(this);
	    db.renameFace(imageId, newName);
	    db.close();
	    FacePagerFragment pagerFragment = getPagerFragment();
	    if (pagerFragment != null)
	    	pagerFragment.hideName();
	}

	public void removeCard(int cardId) {
		// The Integer cast selects remove(Object): removeCard(3) removes the id 3, not the element
		// at index 3. The fragments are told only if the id was present.
		if (cardIds.remove((Integer)cardId))
		{
			FacePagerFragment pager = getPagerFragment();
			if (pager != null)
				pager.onFaceDeleted(cardId);
			
			DeckFragment deckFragment = getDeckFragment();
			if (deckFragment != null)
			{
				deckFragment.onFaceDeleted(cardId);
			}
		}
	}

	public void showGameHelp(int statIndex) {
		
		// Shows the stat's name and description for the current game in a one-button alert.
		showAlert(this.currentGame.getStatName(statIndex) + "\n\n" + this.currentGame.getStatDescription(statIndex)+"\n", 1, null);
	}

	public Category getCurrentGame() {
		return currentGame;
	}

	public void handleDetectionResult(FaceData face, DetectionResult result) {
			
        // The progress bar is hidden first, whatever the outcome.
        hideProgress();
	    
	    // Shared by the outcomes that offer a retry, which show two buttons; NoDetector shows one
	    // button and passes no listener.
	    ActivityReadyCallback listener = new ActivityReadyCallback(this);
	    
		switch (result)
		{
		case None:
			showAlert("Unknown error.\n\nTry again?", 2, listener);
			break;
		case NoFile:
			showAlert("ERROR: File not found\n\nTry again?", 2, listener);
			break;
		case NoFaces:
			showAlert("No faces found. Make sure the light is good, the face is pointing to the camera and the eyes are level.\n\nTry again?", 2, listener);
			break;
		case NoLandmarks:
			showAlert("Couldn't read all facial features. Make sure the light is good, the face is pointing to the camera and the eyes are level.\n\nTry again?", 2, listener);
			break;
		case NoDetector:
			showAlert("Faces detector is downloading and not yet available. Please try again later.", 1, null);
			break;
		case Found:
			saveFaceImage(face);
			// The pager opens at position 0, the card addCard just put at the front, and only when
			// the face has a non-negative id.
			if (face.getFaceId() >= 0)
				showCardPager(0, true, cardIds);
			break;
		}
	}
}
