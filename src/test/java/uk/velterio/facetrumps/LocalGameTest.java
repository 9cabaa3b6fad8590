package uk.velterio.facetrumps;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import uk.velterio.facetrumps.categories.Category;

/** The one-player game against the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalGameTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** The app with a card made through New card for each face shape (width, height shares), back on the deck. */
	private void deck(float... shapes) throws Exception {
		Camera.install();
		// Frames run only as the looper clock moves, so settle() decides how far the animations
		// get.
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// There are six skins, so deck takes at most six faces (twelve numbers); shapes must come
		// in width, height pairs.
		int[] skins = { Color.rgb(240, 200, 160), Color.rgb(120, 80, 50), Color.rgb(250, 230, 210), Color.rgb(200, 150, 100), Color.rgb(160, 110, 80), Color.rgb(230, 180, 140) };
		for (int i = 0; i < shapes.length; i += 2) {
			activity.findViewById(R.id.textViewNewCard).performClick();
			Camera.answer(controller, Camera.face(skins[i / 2], shapes[i], shapes[i + 1]));
			settle();
			activity.onBackPressed();
			settle();
		}
	}

	/** Moves the clock on until the animations under way have ended. */
	private static void settle() {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	/**
	 * A screenshot once the animations have ended. Robolectric runs view animations off the draw
	 * pass and leaves each ended one on its view, where a draw applies it again (and draws a hidden
	 * view); a device drops an ended animation that does not fill after.
	 */
	private void shoot(String name) throws Exception {
		clear(activity.getWindow().getDecorView());
		System.out.println(Screens.shoot(activity, name));
	}

	private static void clear(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				clear(((ViewGroup) view).getChildAt(i));
	}

	private int number(int id) {
		// The leading "0" makes a text with no digits read as 0. Every non-digit is dropped, so
		// "Score 12" reads 12 and a minus sign is lost.
		return Integer.parseInt("0" + ((TextView) activity.findViewById(id)).getText().toString().replaceAll("\\D", ""));
	}

	private int sql(String query) {
		// Each query must give a row. An empty result fails at getInt.
		try (Cursor c = new FaceDatabase(activity).getReadableDatabase().rawQuery(query, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void playsToTheEndAndKeepsTheScores() throws Exception {
		// Six faces of different shapes: each pair of cards has a stat that wins, one that loses and one that draws.
		deck(0.5f, 0.6f, 0.8f, 0.5f, 0.4f, 0.8f, 0.7f, 0.7f, 0.6f, 0.4f, 0.6f, 0.5f);
		assertTrue(Screens.texts(activity).contains("Score 0"));
		activity.findViewById(R.id.textViewStartOnePlayer).performClick();
		settle();
		GameFragment game = (GameFragment) activity.getFragmentManager().findFragmentByTag("game");
		Category pack = activity.getCurrentGame();
		View root = game.getView();
		Camera.waitFor(() -> game.phase != GamePhase.None);
		settle();
		int[] stats = { R.id.statView1, R.id.statView2, R.id.statView3, R.id.statView4, R.id.statView5, R.id.statView6 };
		Outcome[] bySign = { Outcome.Lose, Outcome.Draw, Outcome.Win };
		Set<String> seen = new HashSet<>();
		Outcome expected = null;
		int rounds = 0, wins = 0;
		for (int step = 0; game.phase != GamePhase.TapToEndGame; step++) {
			// The cap of 100 steps turns a game that never ends into a failure rather than a hang.
			assertTrue("the game did not end", step < 100);
			GamePhase phase = game.phase;
			if (phase == GamePhase.TapToAdvance) {
				assertTrue(root.findViewById(R.id.resultView).isShown());
				// expected is null after a round the device chose, since only the player's picks
				// predict an outcome.
				if (expected != null)
					assertEquals(expected, game.lastResult);
				expected = null;
				rounds++;
				wins += game.lastResult == Outcome.Win ? 1 : 0;
				if (rounds == 2) {
					// On the default screen the last stat row shows whole above the ad banner.
					View last = root.findViewById(R.id.statView6);
					Rect shown = new Rect();
					assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
					shoot("localgame-round");
				}
				root.performClick();
			} else {
				// The dealt card and its name; whose turn; the counts as the round begins: the six cards are in the hands and the pot.
				assertTrue(root.findViewById(R.id.playerView).isShown() && root.findViewById(R.id.textViewPlayerName).isShown());
				seen.add(((TextView) root.findViewById(R.id.textViewStatus)).getText().toString());
				seen.add(((TextView) root.findViewById(R.id.textViewPot)).getText().toString());
				// No card is lost: the two scores and the pot always add up to the six cards in
				// the deck.
				assertEquals(6, number(R.id.textViewPlayerScore) + number(R.id.textViewOpponentScore) + number(R.id.textViewPot));
				if (phase == GamePhase.WaitingForSelection) {
					// The player picks a stat that draws, then one that wins, then one that loses (the device's turn comes), then winning ones.
					FaceData mine = game.mePlayer.getDealtCard(), theirs = game.opponentStats.getFightFace();
					// want is the sign of my stat minus theirs: 0 in round 0, -1 in round 2, 1
					// otherwise. The loop runs down to stat 0, so the lowest matching stat is
					// kept, and stat 0 is the fallback when none matches.
					int want = rounds == 0 ? 0 : rounds == 2 ? -1 : 1, pick = 0;
					for (int i = 5; i >= 0; i--) {
						// A stat for which isStatVisible is false counts the other way round.
						int lead = Integer.signum((pack.computeStat(i, mine) - pack.computeStat(i, theirs)) * (pack.isStatVisible(i) ? 1 : -1));
						if (lead == want || i == 0 && expected == null) {
							pick = i;
							// lead + 1 maps a sign of -1, 0, 1 to Lose, Draw, Win.
							expected = bySign[lead + 1];
						}
					}
					root.findViewById(stats[pick]).performClick();
				} else
					root.performClick();
			}
			// Each step waits for the phase to change, so one tap is made per phase.
			Camera.waitFor(() -> game.phase != phase);
			settle();
		}
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Pick a category", "Android's turn", "+2")));
		Camera.waitFor(() -> root.findViewById(R.id.textViewFinalPoints).isShown());
		settle();
		List<String> end = Screens.texts(activity);
		// Cards still played out at the end give DRAW, an empty deck gives LOSER, and anything
		// else gives WINNER.
		String result = game.mePlayer.getPlayedCount() > 0 ? "DRAW" : game.mePlayer.getRemainingCards().isEmpty() ? "LOSER" : "WINNER";
		int points = pack.getBonus();
		assertTrue(end.toString(), end.containsAll(Arrays.asList("GAME OVER", result, "Score " + points)));
		shoot("localgame-end");
		root.performClick();
		settle();
		assertTrue(Screens.texts(activity).contains("Score " + points));
		assertTrue(points >= 2);
		// Kept: the pack's rounds and points, and each face's points and counts.
		String row = " FROM game WHERE id = " + pack.getGameType();
		assertEquals(wins, sql("SELECT wins" + row));
		assertEquals(rounds, sql("SELECT wins + draws + losses" + row));
		assertEquals(points, sql("SELECT points" + row));
		// Only this game has been played on this database, so the faces' points add up to the
		// pack's.
		assertEquals(points, sql("SELECT SUM(points) FROM faces"));
		assertTrue(sql("SELECT SUM(wins + draws + losses) FROM faces") > 0);
	}

	@Test
	public void needsTwoCards() throws Exception {
		deck(0.5f, 0.6f);
		// The deck hides the button with fewer than two cards; a tap on it still gives the alert.
		activity.findViewById(R.id.textViewStartOnePlayer).performClick();
		settle();
		assertTrue(Screens.texts(activity).contains("You need at least two cards. Add some cards or get someone to send you some."));
		assertNull(activity.getFragmentManager().findFragmentByTag("game"));
	}
}
