/*
 * Moves the database table back one page by placing the shared cursor at the start of the previous
 * page, filling the visible rows from there and recording that offset in PagingState.
 */
package uk.velterio.facetrumps;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

class PreviousPageListener implements View.OnClickListener {
	PreviousPageListener(AndroidDatabaseManager manager, Cursor cursor) {
		this.manager = manager;
		this.cursor = cursor;
	}

	final AndroidDatabaseManager manager;
	final Cursor cursor;
	
	@Override
	public void onClick(View v) {
		// The offset is computed before the page is decremented and assumes 10 rows per page with
		// pages counted from 1; on page 3 it is (3-2)*10 = 10, the first row of page 2.
		int index = (PagingState.currentPage-2)*10;
		if (PagingState.currentPage==1){
			Toast.makeText(manager.getApplicationContext(), "This is the first page", Toast.LENGTH_LONG).show();
		}else {
			PagingState.currentPage--;
			// Repositioning is needed because the cursor was left after the rows of the current
			// page.
			cursor.moveToPosition(index);
			boolean hasMoreRows = true;
			for (int i = 1; i < manager.tableLayout.getChildCount(); i++) {

				TableRow row = (TableRow) manager.tableLayout.getChildAt(i);
				if (hasMoreRows) {
					row.setVisibility(View.VISIBLE);

					for (int j = 0; j < row.getChildCount(); j++) {
						TextView tv = (TextView) ((LinearLayout) row.getChildAt(j))
								.getChildAt(0);

						tv.setText("" + cursor.getString(j));

					}
					hasMoreRows = !(cursor.isLast());
					if (!(cursor.isLast())) {
						cursor.moveToNext();
					}
				} else {
					row.setVisibility(View.GONE);
				}
			}
			PagingState.pageStart=index;
			Log.d("index =",""+PagingState.pageStart);
		}
	}
}
