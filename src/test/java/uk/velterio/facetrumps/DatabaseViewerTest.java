/*
 * Drives the database viewer from start to finish. It builds MainActivity, adds two cards through
 * the camera helpers that HomeScreensTest shares, and opens the viewer from the options menu. It
 * then pages through the landmarks table, opens one row's details, and runs one good and one bad
 * custom query. rows() turns the shown TableRows into strings, so each page is checked as a list.
 * Each tap and wait goes through HomeScreensTest's tap and idle, which run the main looper before
 * any assertion.
 */
package uk.velterio.facetrumps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.velterio.facetrumps.HomeScreensTest.*;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 13: the database viewer, opened through MainActivity's options menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatabaseViewerTest {

	@Test
	public void viewer() throws Exception {
		// Paused, the choreographer runs frame callbacks only as the looper's clock is moved on,
		// so idle() sets the pace of the animations.
		ShadowChoreographer.setPaused(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Two cards: 16 landmark rows.
		addCard(controller, Color.rgb(230, 190, 160));
		addCard(controller, Color.rgb(120, 80, 50));
		MainActivity activity = controller.get();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndroidDatabaseManager.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the started intent, so the viewer is built by hand from that
		// same intent.
		AndroidDatabaseManager viewer = Robolectric.buildActivity(AndroidDatabaseManager.class, intent).setup().get();
		View root = viewer.getWindow().getDecorView();
		Spinner tables = (Spinner) views(root, v -> v instanceof Spinner).get(0);
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < tables.getCount(); i++)
			names.add(tables.getItemAtPosition(i));
		// Item 0 is a prompt, not a table.
		assertEquals(List.of("Select a table", "android_metadata", "faces", "landmarks", "history", "game", "connections", "sqlite_sequence"), names);

		tables.setSelection(names.indexOf("landmarks"));
		// The selection's callback is posted, so the looper must run before the rows appear.
		idle(500);
		List<String> page = rows(root);
		// The header and ten rows; the 16 rows split as ten here and the remaining six on the next
		// page.
		assertEquals(11, page.size());
		assertEquals("face_id id x y", page.get(0));
		// Cells are face_id, id, x and y joined by spaces, so the prefix "1 0 " is face 1's
		// landmark 0.
		assertTrue(page.get(1).startsWith("1 0 ") && page.get(10).startsWith("2 1 "));
		Screens.shoot(viewer, "database");
		// On the first page, Previous only shows a toast; the rows stay the same.
		tap(text(viewer, "Previous"));
		assertEquals("This is the first page", ShadowToast.getTextOfLatestToast());
		tap(text(viewer, "Next"));
		page = rows(root);
		assertEquals(7, page.size());
		assertTrue(page.get(1).startsWith("2 4 ") && page.get(6).startsWith("2 11 "));
		tap(text(viewer, "Next"));
		assertEquals("This is the last page", ShadowToast.getTextOfLatestToast());
		// Next on the last page leaves the same six rows in place.
		assertEquals(page, rows(root));
		tap(text(viewer, "Previous"));
		page = rows(root);
		assertEquals(11, page.size());
		assertTrue(page.get(1).startsWith("1 0 "));

		// Index 0 of the TableRows is the header, so index 2 is the second data row; its dialog
		// lists each column as "name: value".
		tap(views(root, v -> v instanceof TableRow).get(2));
		String row = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(row, row.startsWith("face_id: 1\nid: 1\nx: "));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		tap(text(viewer, "Custom query"));
		EditText query = (EditText) views(root, v -> v instanceof EditText).get(0);
		query.setText("SELECT _id FROM faces ORDER BY _id DESC");
		tap(text(viewer, "Run query"));
		assertEquals(List.of("_id", "2", "1"), rows(root));
		assertTrue(texts(root).contains("Success"));
		query.setText("SELECT * FROM nowhere");
		tap(text(viewer, "Run query"));
		// A failed query shows no rows, only SQLite's message, and the paging controls are gone.
		assertEquals(List.of(), rows(root));
		assertTrue(texts(root).contains("no such table: nowhere (code 1 SQLITE_ERROR): , while compiling: SELECT * FROM nowhere"));
		assertFalse(texts(root).contains("Next"));
		Screens.shoot(viewer, "database_error");
	}

	/** The shown rows of the viewer's table, each row's cells joined by spaces. */
	private static List<String> rows(View root) {
		// The header row is included, and texts() skips empty cells, so an empty cell adds nothing
		// to its row's string.
		List<String> rows = new ArrayList<>();
		for (View row : views(root, v -> v instanceof TableRow))
			rows.add(String.join(" ", texts(row)));
		return rows;
	}
}
