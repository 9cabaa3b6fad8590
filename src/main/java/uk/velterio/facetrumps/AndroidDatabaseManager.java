package uk.velterio.facetrumps;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Database viewer opened from the options menu: pick a table or type a query, page through the
 * rows ten at a time, and tap a row to see its values. The screen is built in code.
 */
public class AndroidDatabaseManager extends Activity implements DialogHost,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	/** Entry 0 is a prompt; the others are the database's tables. */
	Spinner selectionView;
	/** Row 0 is the header; rows 1 to 10 are a page, each cell a LinearLayout holding a TextView. */
	TableLayout tableLayout;
	private FaceDatabase database;
	private EditText queryInput;
	private TextView messageView;
	private LinearLayout pagingLayout;
	private Button previousButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new FaceDatabase(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView label = new TextView(this);
		label.setText("Tables");
		root.addView(label);
		ArrayList<String> tables = new ArrayList<String>();
		tables.add("Select a table");
		// getData answers with two cursors: index 0 holds the rows, or null when there are none,
		// and index 1 holds a one-cell message. The do/while reads before it moves, so it takes
		// the returned cursor as already on its first row.
		Cursor names = database.getData("SELECT name FROM sqlite_master WHERE type='table'").get(0);
		if (names != null) {
			do {
				tables.add(names.getString(0));
			} while (names.moveToNext());
			names.close();
		}
		selectionView = new Spinner(this);
		// Entry 0 is the prompt, so table names start at position 1.
		selectionView.setAdapter(new StyledArrayAdapter(this, this, android.R.layout.simple_spinner_item, tables));
		selectionView.setOnItemSelectedListener(this);
		root.addView(selectionView);

		Button queryButton = new Button(this);
		queryButton.setText("Custom query");
		root.addView(queryButton);
		queryInput = new EditText(this);
		queryInput.setVisibility(View.GONE);
		root.addView(queryInput);
		Button runButton = new Button(this);
		runButton.setText("Run query");
		runButton.setVisibility(View.GONE);
		runButton.setOnClickListener(this);
		root.addView(runButton);

		pagingLayout = new LinearLayout(this);
		previousButton = new Button(this);
		previousButton.setText("Previous");
		pagingLayout.addView(previousButton);
		nextButton = new Button(this);
		nextButton.setText("Next");
		pagingLayout.addView(nextButton);
		pagingLayout.setVisibility(View.GONE);
		root.addView(pagingLayout);
		// In query mode the table choice and the query button itself are hidden.
		queryButton.setOnClickListener(new ShowQueryClickListener(this, pagingLayout, selectionView, label, queryInput, runButton, queryButton));

		messageView = new TextView(this);
		root.addView(messageView);
		tableLayout = new TableLayout(this);
		HorizontalScrollView across = new HorizontalScrollView(this);
		across.addView(tableLayout);
		root.addView(across);

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(root);
		setContentView(scrollView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate. The paging listeners keep the last cursor, so
		// nothing may page after this.
		database.close();
	}

	/** The run button: shows the typed query's result. */
	@Override
	public void onClick(View v) {
		showRows(queryInput.getText().toString());
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the prompt: choosing it clears the grid and hides paging instead of
		// running a query.
		if (position > 0) {
			// The name is double-quoted so SQLite reads it as an identifier, which keeps names
			// holding spaces or keywords working.
			showRows("SELECT * FROM \"" + parent.getItemAtPosition(position) + "\"");
		} else {
			tableLayout.removeAllViews();
			pagingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Runs the statement, shows its message ("Success" or the error) and the first page of its
	 * rows; Next and Previous page on through the same cursor.
	 */
	private void showRows(String query) {
		// PagingState is static and shared by the page and row listeners, so it is set before
		// anything reads it.
		PagingState.query = query;
		ArrayList<Cursor> result = database.getData(query);
		// The message cursor has to be moved onto its single row before getString can read it.
		result.get(1).moveToFirst();
		messageView.setText(result.get(1).getString(0));
		tableLayout.removeAllViews();
		Cursor cursor = result.get(0);
		PagingState.cursor = cursor;
		pagingLayout.setVisibility(cursor == null ? View.GONE : View.VISIBLE);
		if (cursor == null)
			return;
		// Pages hold ten rows. lastPage rounds up: 25 rows give 3 pages, 10 give 1, and 0 give 0.
		PagingState.resultCount = cursor.getCount();
		PagingState.currentPage = 0;
		PagingState.lastPage = (cursor.getCount() + 9) / 10;
		// The header is built once from the column names. The ten body rows below stay blank until
		// a page fills them.
		tableLayout.addView(newRow(cursor, true));
		// There are always ten row slots, even when the result is shorter, because Next and
		// Previous refill these same rows.
		for (int i = 0; i < 10; i++) {
			TableRow row = newRow(cursor, false);
			row.setOnClickListener(new RowClickListener(this, cursor, row));
			tableLayout.addView(row);
		}
		NextPageListener next = new NextPageListener(this, cursor);
		nextButton.setOnClickListener(next);
		previousButton.setOnClickListener(new PreviousPageListener(this, cursor));
		// Page 1 is filled the way Next fills each later page.
		next.onClick(nextButton);
	}

	/**
	 * One cell per column, each a LinearLayout around a TextView. Only the header gets text here.
	 */
	private TableRow newRow(Cursor cursor, boolean header) {
		TableRow row = new TableRow(this);
		for (int j = 0; j < cursor.getColumnCount(); j++) {
			LinearLayout cell = new LinearLayout(this);
			TextView text = new TextView(this);
			text.setPadding(8, 4, 8, 4);
			if (header)
				text.setText(cursor.getColumnName(j));
			cell.addView(text);
			row.addView(cell);
		}
		return row;
	}

	/**
	 * Shows the row that RowClickListener copied into PagingState.selectedRow, one
	 * "column: value" line each. The number passed is not used.
	 */
	void onRowSelected(int which) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < PagingState.selectedRow.size(); i++)
			text.append(PagingState.cursor.getColumnName(i) + ": " + PagingState.selectedRow.get(i) + "\n");
		new AlertDialog.Builder(this).setTitle("Row").setMessage(text)
				.setPositiveButton("OK", new NoOpDialogClickListener(this)).show();
	}
}
