package uk.velterio.facetrumps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The card jobs through MainActivity: New card, Name a card, Browse, Record and help, Delete and
 * Share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// With the Choreographer paused, animations and frames advance only as waitFor moves the
		// looper clock.
		ShadowChoreographer.setPaused(true);
		Camera.install();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void tap(View view) throws Exception {
		view.performClick();
		// After each tap, 500 ms of looper time passes so its animations and posted work can
		// finish.
		long end = SystemClock.uptimeMillis() + 500;
		Camera.waitFor(() -> SystemClock.uptimeMillis() >= end);
	}

	private boolean shows(String text) {
		return Screens.texts(activity).stream().anyMatch(t -> t.startsWith(text));
	}

	/** The page that the card pager shows now, or null with no pager. */
	private View page() {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.container);
		// A width of 0 means the pager is not laid out yet. The page on show is the child whose
		// left edge matches the scroll position.
		if (pager != null && pager.getWidth() > 0)
			for (int i = 0; i < pager.getChildCount(); i++)
				if (pager.getChildAt(i).getLeft() == pager.getScrollX())
					return pager.getChildAt(i);
		return null;
	}

	private View onPage(int id) {
		return page().findViewById(id);
	}

	private String name() {
		return ((TextView) onPage(R.id.textViewName)).getText().toString();
	}

	/** Waits for the pager to show a loaded card. */
	private void paged() throws Exception {
		// Waits until the shown page has a name, which means its card has loaded.
		Camera.waitFor(() -> page() != null && name().length() > 0);
	}

	/** The deck's cards. */
	private ViewGroup deck() {
		// The recycler's first child holds the card views, one per deck position.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.cardRecyclerView)).getChildAt(0);
	}

	/** Opens the pager from the deck's card at the position. */
	private void open(int position) throws Exception {
		// Each card view's first child takes the tap.
		tap(((ViewGroup) deck().getChildAt(position)).getChildAt(0));
		paged();
	}

	/**
	 * Back closes the pager; the pager's exit animation ends only as it is drawn.
	 */
	private void back() throws Exception {
		activity.onBackPressed();
		View root = activity.getWindow().getDecorView();
		// Drawing the window once runs the exit animation, which advances only as the view is
		// drawn.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		Camera.waitFor(() -> activity.getFragmentManager().findFragmentByTag("pager") == null);
	}

	/** New card with the photo. */
	private void photo(Bitmap photo) throws Exception {
		activity.findViewById(R.id.textViewNewCard).performClick();
		Camera.answer(controller, photo);
	}

	/** New card with a face of the given proportions: waits for its naming panel. */
	private void naming(float w, float h) throws Exception {
		photo(Camera.face(Color.rgb(230, 190, 160), w, h));
		paged();
	}

	/** Types the name (unless null), taps the button and waits for the stats. */
	private void nameAs(int button, String typed) throws Exception {
		if (typed != null)
			((EditText) onPage(R.id.editTextFaceName)).setText(typed);
		onPage(button).performClick();
		// Naming is done once the naming panel is hidden and the stats panel shows.
		Camera.waitFor(() -> !onPage(R.id.faceNameView).isShown() && onPage(R.id.statsPanel).isShown());
	}

	/** Makes a named card and closes the pager. */
	private int card(String name, float w, float h) throws Exception {
		naming(w, h);
		nameAs(R.id.buttonOk, name);
		back();
		// The newest card comes first in cardIds, as delete's expected order (b, a) shows.
		return activity.cardIds.get(0);
	}

	private List<String> stats() {
		String[] stats = new String[6];
		int[] ids = {R.id.statView1, R.id.statView2, R.id.statView3, R.id.statView4, R.id.statView5, R.id.statView6};
		for (int i = 0; i < 6; i++)
			stats[i] = ((TextView) onPage(ids[i])).getText().toString();
		return Arrays.asList(stats);
	}

	private List<Integer> rows() {
		FaceDatabase db = new FaceDatabase(activity);
		List<Integer> ids = db.getFaceIds();
		db.close();
		return ids;
	}

	private File file(int id) {
		return new File(FaceData.getFacePath(activity, id));
	}

	@Test
	public void newCard() throws Exception {
		naming(0.5f, 0.6f);
		int id = activity.cardIds.get(0);
		assertEquals(Arrays.asList(id), rows());
		assertTrue(file(id).length() > 0);
		assertTrue(onPage(R.id.faceNameView).isShown());
		assertTrue(shows("I am a man!"));
		assertFalse(onPage(R.id.statsPanel).isShown());
		Screens.shoot(activity, "cards_new");
	}

	/** A photo with no face: the alert's Yes opens the camera again, its No closes it. */
	@Test
	public void flatPhoto() throws Exception {
		photo(Camera.flat(Color.GRAY));
		Camera.waitFor(() -> shows("No faces found"));
		tap(activity.findViewById(R.id.buttonYes));
		Camera.answer(controller, Camera.flat(Color.WHITE));
		Camera.waitFor(() -> shows("No faces found"));
		tap(activity.findViewById(R.id.buttonNo));
		assertFalse(shows("No faces found"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(activity.cardIds.isEmpty());
	}

	@Test
	public void nameCard() throws Exception {
		naming(0.5f, 0.6f);
		// The spaces are trimmed before the name is saved and shown.
		nameAs(R.id.buttonOk, " Alf ");
		int id = activity.cardIds.get(0);
		assertEquals("Alf", new FaceDatabase(activity).getFace(id).getName());
		assertEquals("Alf", name());
		for (int tool : new int[] {R.id.imageViewLogo, R.id.imageViewShare, R.id.imageViewDelete})
			assertTrue(onPage(tool).isShown());
		back();
		open(0);
		assertEquals("Alf", name());
	}

	/** "I am a man!" makes up a name from the pack's arrays, the same after reopening; an empty name is the pack's. */
	@Test
	public void madeUpAndEmptyNames() throws Exception {
		naming(0.5f, 0.6f);
		nameAs(R.id.name1, null);
		String[] made = name().split(" ");
		assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.bad_things_forenames)).contains(made[0]));
		assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.bad_things_surnames)).contains(made[1]));
		back();
		open(0);
		assertEquals(String.join(" ", made), name());
		back();
		// A name of only spaces counts as empty, so the card takes the pack's name, "Horrid
		// Person".
		card("  ", 0.6f, 0.5f);
		open(0);
		assertEquals("Horrid Person", name());
	}

	/**
	 * Swipes are locked on the naming panel; the deck opens the pager at the card; a slow short
	 * drag stays, a swipe moves on; two faces' stats differ.
	 */
	@Test
	public void browse() throws Exception {
		card("A", 0.5f, 0.6f);
		card("B", 0.6f, 0.5f);
		naming(0.4f, 0.7f);
		// While the naming panel shows, a full swipe must leave the page where it is.
		drag(-200, 300);
		assertTrue(onPage(R.id.faceNameView).isShown());
		nameAs(R.id.buttonOk, "C");
		drag(-200, 300);
		assertEquals("B", name());
		back();
		open(1);
		assertEquals("B", name());
		assertNotNull(((ImageView) onPage(R.id.photoView)).getDrawable());
		assertNotNull(((ImageView) onPage(R.id.imageViewLogo)).getDrawable());
		assertTrue(onPage(R.id.imageViewShare).isShown() && onPage(R.id.imageViewDelete).isShown());
		List<String> b = stats();
		assertTrue(b.toString(), b.stream().allMatch(s -> s.matches("\\d+")));
		Screens.shoot(activity, "cards_page");
		// A 60 px drag over 3 s is too short and too slow to turn the page.
		drag(-60, 3000);
		assertEquals("B", name());
		drag(-200, 300);
		assertEquals("A", name());
		assertNotEquals(b, stats());
		Screens.shoot(activity, "cards_swiped");
	}

	/** Drags a finger across the middle of the pager by dx in the given time, in ten moves. */
	private void drag(int dx, long millis) throws Exception {
		View pager = activity.findViewById(R.id.container);
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		float x = at[0] + pager.getWidth() / 2f, y = at[1] + pager.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// Event 0 is the down, events 1 to 10 are the moves, and event 11 is the up, at the same
		// place and time as the last move. With dx -200 over 300 ms, each move goes 20 px in 30
		// ms.
		for (int i = 0; i <= 11; i++) {
			MotionEvent event = MotionEvent.obtain(down, down + millis * Math.min(i, 10) / 10,
					i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					x + dx * Math.min(i, 10) / 10f, y, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
		// The tap's 500 ms wait lets the pager settle after the swipe.
		tap(pager);
	}

	/** The pack logo shows the card's record (from its row), and a stat shows its help. */
	@Test
	public void recordAndHelp() throws Exception {
		card("A", 0.5f, 0.6f);
		// With no WHERE clause, every row changes; only card A's row exists. Rounds in the
		// expected text is 3 + 2 + 1 = 6.
		new FaceDatabase(activity).getWritableDatabase().execSQL("UPDATE faces SET points = 7, wins = 3, draws = 2, losses = 1");
		open(0);
		tap(onPage(R.id.imageViewLogo));
		assertTrue(shows("A\n\n    Rounds 6\n      Wins 3\n     Draws 2\n    Losses 1\n    Points 7\n   Travels 1 (at home)"));
		// Yes closes the record dialog before the stat is tapped.
		tap(activity.findViewById(R.id.buttonYes));
		tap(onPage(R.id.statView6));
		assertTrue(shows("Gluttony\n\nWatch the flabby blimp"));
	}

	/** No keeps the card; Yes deletes it; deleting the last card closes the pager. */
	@Test
	public void delete() throws Exception {
		int a = card("A", 0.5f, 0.6f);
		int b = card("B", 0.6f, 0.5f);
		open(0);
		tap(onPage(R.id.imageViewDelete));
		assertTrue(shows("Do you want to delete this face?"));
		Screens.shoot(activity, "cards_delete");
		tap(activity.findViewById(R.id.buttonNo));
		assertFalse(shows("Do you want to delete this face?"));
		assertEquals(Arrays.asList(b, a), activity.cardIds);
		tap(onPage(R.id.imageViewDelete));
		tap(activity.findViewById(R.id.buttonYes));
		// After deleting B, the pager shows A, the remaining card.
		Camera.waitFor(() -> page() != null && name().equals("A"));
		assertEquals(Arrays.asList(a), rows());
		assertFalse(file(b).exists());
		tap(onPage(R.id.imageViewDelete));
		tap(activity.findViewById(R.id.buttonYes));
		// Deleting the last card closes the pager, and the test waits for the deck to come back.
		Camera.waitFor(() -> activity.findViewById(R.id.cardRecyclerView) != null);
		assertEquals(0, deck().getChildCount());
		assertTrue(rows().isEmpty());
		assertFalse(file(a).exists());
	}

	@Test
	public void share() throws Exception {
		int id = card("A", 0.5f, 0.6f);
		open(0);
		tap(onPage(R.id.imageViewShare));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		File png = new File(activity.getExternalFilesDir(null), "share.png");
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The card's photo is drawn at (20, 40 + title size), the title size a sixteenth of its height.
		Bitmap shared = BitmapFactory.decodeFile(png.getPath());
		Bitmap photo = BitmapFactory.decodeFile(file(id).getPath());
		// For example, an 800-high photo gives a title size of 50, so the photo sits at y = 90.
		int top = 40 + photo.getHeight() / 16;
		// A corner and the centre are checked. Both sides are decoded from files, so identical
		// pixels are expected.
		for (int[] p : new int[][] {{2, 2}, {photo.getWidth() / 2, photo.getHeight() / 2}})
			assertEquals(photo.getPixel(p[0], p[1]), shared.getPixel(20 + p[0], top + p[1]));
	}
}
