/*
 * Tests MainActivity's home screens: the saved pack and score at launch, the pack chooser, the
 * about screen and its two links, and the scores screen. Each test seeds FaceDatabase and
 * UserPrefs before launch, or adds cards through the camera helpers. It then checks titles, logos,
 * texts and the middle pixel of the window's background against the pack's own images. The static
 * helpers (idle, views, texts, text, tap, back, addCard) are shared with DatabaseViewerTest, and
 * each UI step runs the main looper for a fixed stretch of virtual time so posted work and fades
 * end first.
 */
package uk.velterio.facetrumps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import uk.velterio.facetrumps.categories.Category;
import uk.velterio.facetrumps.categories.HorridPeopleCategory;
import uk.velterio.facetrumps.categories.RockStarCategory;
import uk.velterio.facetrumps.categories.TrumpCategory;

/** Jobs of issue 8: the start, choosing a pack, scores and about, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

	/**
	 * The application context, not an activity, on which the database, the preferences and the
	 * categories are built before any launch.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so that addCard can reach the activity and a test can destroy it and launch again.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity launch() {
		ShadowChoreographer.setPaused(true);
		// setup() takes the activity through create, start and resume and makes it visible; each
		// call replaces the controller.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A full second lets the work that starts after launch, such as the background fade,
		// finish.
		idle(1000);
		return controller.get();
	}

	static void idle(long ms) {
		// Moves the looper's virtual clock on by ms and runs every task that falls due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The shown views under root that match, depth first. */
	static List<View> views(View root, Predicate<View> match) {
		List<View> found = new ArrayList<>();
		// isShown also checks the ancestors, so a hidden view's whole subtree is skipped; a parent
		// comes before its children.
		if (root.isShown() && match.test(root))
			found.add(root);
		if (root.isShown() && root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(views(((ViewGroup) root).getChildAt(i), match));
		return found;
	}

	/** The texts shown under the view. */
	static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		// Empty TextViews are left out, so the list holds only text that can be seen.
		for (View view : views(root, v -> v instanceof TextView && ((TextView) v).length() > 0))
			texts.add(((TextView) view).getText().toString());
		return texts;
	}

	private static String text(Activity activity, int id) {
		// Looks up by id, unlike the overload below, which looks up by the text shown.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Bitmap image(View view) {
		// Throws ClassCastException if the view is not an ImageView or its drawable is not a
		// BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	static View text(Activity activity, String text) {
		// Takes the first match depth first; if no shown view has exactly this text, get(0)
		// throws.
		return views(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)).get(0);
	}

	/** Taps the view, or the nearest parent that takes taps. */
	static void tap(View view) {
		// If no view up the chain takes taps, the cast fails once the loop reaches a parent that
		// is not a View.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		idle(1000);
	}

	static void back(Activity activity) {
		activity.onBackPressed();
		idle(1000);
	}

	/** Adds a card through New card and the camera, and goes back to the deck. */
	static void addCard(ActivityController<MainActivity> controller, int skin) throws Exception {
		MainActivity activity = controller.get();
		Camera.install();
		tap(activity.findViewById(R.id.textViewNewCard));
		// Camera.install() must come first so that New card's camera request is answered with the
		// drawn face.
		Camera.answer(controller, Camera.face(skin, 0.6f, 0.6f));
		idle(1000);
		back(activity);
	}

	/** The middle pixel of the window's background, drawn once a fade (which starts on a draw) is over. */
	private static int background(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// The bounds make the drawable fill the whole bitmap.
		decor.getBackground().setBounds(0, 0, shot.getWidth(), shot.getHeight());
		decor.getBackground().draw(new Canvas(shot));
		idle(500);
		// Drawn again on the same bitmap after the fade has run, so the pixel is the final colour.
		decor.getBackground().draw(new Canvas(shot));
		return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
	}

	private static int middle(Bitmap image) {
		// The pixel at half the width and half the height; a 100 by 50 image gives (50, 25), the
		// same point that background() reads.
		return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
	}

	@Test
	public void start() throws Exception {
		// The saved pack is Rock Stars, with a score of 7 and one card.
		UserPrefs.savePackId(app, 1);
		// The pack's row is loaded, given its bonus and written back before launch, so the first
		// launch already reads the score.
		Category rock = new RockStarCategory(app);
		FaceDatabase db = new FaceDatabase(app);
		db.loadGame(rock);
		rock.setBonus(7);
		db.updateGame(rock);
		launch();
		addCard(controller, Color.rgb(230, 190, 160));
		// The second launch builds the home screen from stored state only, not from the first
		// activity.
		controller.pause().stop().destroy();
		MainActivity activity = launch();
		assertEquals("Rock Stars", text(activity, R.id.textViewTitle));
		assertTrue(image(activity.findViewById(R.id.imageViewLogo)).sameAs(rock.getLogoImage()));
		assertEquals(middle(rock.getBackgroundImage()), background(activity));
		assertEquals("Score 7", text(activity, R.id.textViewScores));
		// Cards are counted as SquareImageViews in the deck's list.
		List<View> cards = views(activity.findViewById(R.id.cardRecyclerView), v -> v instanceof SquareImageView);
		assertEquals(1, cards.size());
		assertNotNull(image(cards.get(0)));
		Screens.shoot(activity, "home");
	}

	@Test
	public void choosePack() throws Exception {
		// The order matches the saved pack ids: 1 is Rock Stars (start) and 2 is Trump Trumps
		// (asserted below), so Horrid People is first.
		Category[] packs = {new HorridPeopleCategory(app), new RockStarCategory(app), new TrumpCategory(app)};
		// The plain background resource, which the pack list and the about screen use in place of
		// a pack's image.
		int plain = middle(BitmapFactory.decodeResource(app.getResources(), R.drawable.background));
		MainActivity activity = launch();
		// With no saved pack, the first launch shows Horrid People's background.
		assertEquals(middle(packs[0].getBackgroundImage()), background(activity));
		tap(activity.findViewById(R.id.textViewGameLabel));
		View list = activity.findViewById(R.id.recyclerViewPacks);
		List<String> rows = new ArrayList<>(List.of("Choose a game"));
		for (Category pack : packs)
			rows.addAll(List.of(pack.getCategoryName(), pack.getDescription()));
		// A heading, then each pack's name and description in the order above.
		assertEquals(rows, texts(list));
		List<View> logos = views(list, v -> v.getId() == R.id.imageView);
		assertEquals(3, logos.size());
		for (int i = 0; i < 3; i++)
			assertTrue(image(logos.get(i)).sameAs(packs[i].getLogoImage()));
		assertEquals(plain, background(activity));
		Screens.shoot(activity, "packs");
		back(activity);
		assertEquals("Horrid People", text(activity, R.id.textViewTitle));
		assertEquals(middle(packs[0].getBackgroundImage()), background(activity));

		tap(activity.findViewById(R.id.textViewGameLabel));
		tap(text(activity, "Trump Trumps"));
		assertEquals("Trump Trumps", text(activity, R.id.textViewTitle));
		assertTrue(image(activity.findViewById(R.id.imageViewLogo)).sameAs(packs[2].getLogoImage()));
		assertEquals(middle(packs[2].getBackgroundImage()), background(activity));
		// Choosing a pack stores its id in the default preferences, and the next launch reads it
		// back.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("pack_id", -1));
		controller.pause().stop().destroy();
		assertEquals("Trump Trumps", text(launch(), R.id.textViewTitle));
	}

	@Test
	public void about() throws Exception {
		MainActivity activity = launch();
		tap(activity.findViewById(R.id.imageViewLogo));
		assertEquals(List.of("Face Trumps", "Take photos of faces, name them and play them against your friends.", "Art: Ben With Pen"),
				texts(activity.findViewById(R.id.content_view)));
		assertEquals(middle(BitmapFactory.decodeResource(app.getResources(), R.drawable.background)), background(activity));
		Screens.shoot(activity, "about");
		// A browser on the device, for both links.
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// Robolectric's package manager starts with no activity for these intents, so one is
		// registered with a filter for each.
		packages.addActivityIfNotPresent(browser);
		for (String action : new String[] {Intent.ACTION_VIEW, Intent.ACTION_WEB_SEARCH}) {
			IntentFilter filter = new IntentFilter(action);
			// Implicit intents sent through startActivity only match filters that carry the
			// default category.
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			if (action.equals(Intent.ACTION_VIEW))
				filter.addDataScheme("http");
			packages.addIntentFilterForActivity(browser, filter);
		}
		tap(activity.findViewById(R.id.textViewFaceTrumps));
		// Each call returns the next recorded intent, so the site link comes before the search.
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.card-game.example", site.getDataString());
		tap(activity.findViewById(R.id.textViewBenWithPen));
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertEquals("Art: Ben With Pen", search.getStringExtra(SearchManager.QUERY));
		back(activity);
		assertEquals("Horrid People", text(activity, R.id.textViewTitle));
		assertEquals(middle(new HorridPeopleCategory(app).getBackgroundImage()), background(activity));
	}

	@Test
	@Config(qualifiers = "h1300dp")
	public void scores() throws Exception {
		FaceDatabase db = new FaceDatabase(app);
		Category horrid = new HorridPeopleCategory(app), rock = new RockStarCategory(app);
		db.loadGame(horrid);
		db.loadGame(rock);
		// Horrid People: 6 rounds and 5 points; Rock Stars: 1 round and 4 points.
		horrid.setBonus(5); horrid.setWins(2); horrid.setDraws(1); horrid.setLosses(3);
		rock.setBonus(4); rock.setWins(1);
		db.updateGame(horrid);
		db.updateGame(rock);
		MainActivity activity = launch();
		addCard(controller, Color.rgb(230, 190, 160));
		addCard(controller, Color.rgb(120, 80, 50));
		// Scores as a game keeps them: the first card 3 wins, 2 losses, 10 points; the second 6 wins, 4 points.
		List<Integer> ids = new FaceDatabase(app).getFaceIds();
		// Each row is wins, losses and points for the face at the same index of ids; ids.get(1)
		// gets 3 wins, 2 losses and 10 points.
		int[][] plays = {{6, 0, 4}, {3, 2, 10}};
		for (int i = 0; i < 2; i++) {
			FaceData face = new FaceDatabase(app).getFace(ids.get(i));
			for (int n = 0; n < plays[i][0]; n++) face.recordWin();
			for (int n = 0; n < plays[i][1]; n++) face.recordLoss();
			face.addScore(plays[i][2]);
			// Each face is read and written back through its own FaceDatabase.
			new FaceDatabase(app).updateFaceScores(face);
		}
		tap(activity.findViewById(R.id.textViewScores));
		assertEquals("Horrid People", text(activity, R.id.textViewGameName));
		assertEquals("2 Faces", text(activity, R.id.textViewFaces));
		// The game keeps a lost round under draws and a drawn one under losses; the screen swaps them back.
		assertEquals(" Score 9\nRounds 7\n  Wins 3\n Draws 3\nLosses 1", text(activity, R.id.textViewScore));
		// Horrid People alone, the current pack, with the same swap: stored losses 3 under Draws
		// and stored draw 1 under Losses.
		assertEquals(" Score 5\nRounds 6\n  Wins 2\n Draws 3\nLosses 1", text(activity, R.id.textViewGameScore));
		int[] grids = {R.id.recyclerViewGames, R.id.recyclerViewWins, R.id.recyclerViewLosses, R.id.recyclerViewPoints, R.id.recyclerViewTravelled};
		// Games is wins plus losses per face (6+0=6 and 3+2=5); the face with no losses does not
		// appear under losses; each list is highest first.
		String[] values = {"[6, 5]", "[6, 3]", "[2]", "[10, 4]", "[1, 1]"};
		for (int i = 0; i < 5; i++)
			assertEquals(values[i], texts(activity.findViewById(grids[i])).toString());
		// The first item in the wins grid is ids.get(0), which has 6 wins.
		View best = views(activity.findViewById(R.id.recyclerViewWins), v -> v.getId() == R.id.imageView).get(0);
		assertNotNull(image(best));
		Screens.shoot(activity, "scores");
		tap(best);
		FacePagerFragment pager = (FacePagerFragment) activity.getSupportFragmentManager().findFragmentByTag("pager");
		// Tapping that face opens the pager at the same face.
		assertEquals(ids.get(0), pager.faceIds.get(pager.pager.getCurrentItem()));
	}
}
