/*
 * Records the text of one clicked table row as the selected row in PagingState, then tells the
 * manager that a row was selected.
 */
package uk.velterio.facetrumps;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

class RowClickListener implements View.OnClickListener {
	RowClickListener(AndroidDatabaseManager manager, Cursor cursor, TableRow row) {
		this.manager = manager;
		this.cursor = cursor;
		this.row = row;
	}

	final AndroidDatabaseManager manager;
	final Cursor cursor;
	final TableRow row;  
	
	@Override
	public void onClick(View view) {
		 ArrayList<String> arrayList = new ArrayList<String>();  
		 // Reads one cell per cursor column, so the row needs at least that many cells, each a
		 // LinearLayout whose first child is a TextView.
		 for(int i=0;i<cursor.getColumnCount();i++)
		 {
			 LinearLayout cell=(LinearLayout)row.getChildAt(i);
			 TextView cellView=(TextView)cell.getChildAt(0);
			 arrayList.add(cellView.getText().toString());
		 }
		 
		 PagingState.selectedRow = arrayList;  
		 // selectedRow is set before this call, so the manager can read the new selection when it
		 // handles it.
		 manager.onRowSelected(0);
	}
}
