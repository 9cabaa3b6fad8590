/*
 * Moves a table of database rows forward one page. It fills rows from the shared cursor at its
 * current position, which earlier paging calls leave in place, and it uses PagingState to know the
 * current and last page.
 */
package uk.velterio.facetrumps;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

class NextPageListener implements View.OnClickListener {
	NextPageListener(AndroidDatabaseManager manager, Cursor cursor) {
		this.manager = manager;
		this.cursor = cursor;
	}

	final AndroidDatabaseManager manager;
	final Cursor cursor;
	
	@Override
	public void onClick(View v) {
		

		// On the last page the counter and the rows stay unchanged and only a toast is shown.
		if (PagingState.currentPage>=PagingState.lastPage){
			Toast.makeText(manager.getApplicationContext(), "This is the last page", Toast.LENGTH_LONG).show();
		}else {
			PagingState.currentPage++;

			boolean hasMoreRows = true;
			// Starts at child 1, so the first child of the table is left as it is.
			for (int i = 1; i < manager.tableLayout.getChildCount(); i++) {

				TableRow row = (TableRow) manager.tableLayout.getChildAt(i);
				if (hasMoreRows) {
					row.setVisibility(View.VISIBLE);

					for (int j = 0; j < row.getChildCount(); j++) {
						TextView tv = (TextView) ((LinearLayout) row.getChildAt(j))
								.getChildAt(0);

						// Cell j shows cursor column j, so a row has no more cells than the cursor
						// has columns.
						tv.setText("" + cursor.getString(j));

					}
					// After the cursor's final row is written, every later table row is hidden
					// rather than left with old values.
					hasMoreRows = !(cursor.isLast());
					if (!(cursor.isLast())) {
						cursor.moveToNext();
					}
				} else {
					row.setVisibility(View.GONE);
				}
			}
		}
	}
}
