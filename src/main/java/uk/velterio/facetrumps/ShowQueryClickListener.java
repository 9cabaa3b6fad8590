/*
 * Click handler that switches a database screen from table browsing to query entry. It hides the
 * table layout, spinner, label and query button, shows the query input and run button, and sets
 * the shared PagingState.queryDone flag.
 */
package uk.velterio.facetrumps;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

class ShowQueryClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final Spinner spinner;
    final TextView label;
    final EditText queryInput;
    final Button runButton;
    final Button queryButton;
    final AndroidDatabaseManager databaseManager;

    ShowQueryClickListener(AndroidDatabaseManager databaseManager,
                           LinearLayout layout,
                           Spinner spinner,
                           TextView label,
                           EditText queryInput,
                           Button runButton,
                           Button queryButton) {
        this.databaseManager = databaseManager;
        this.layout = layout;
        this.spinner = spinner;
        this.label = label;
        this.queryInput = queryInput;
        this.runButton = runButton;
        this.queryButton = queryButton;
    }

    @Override
    public void onClick(View v) {
        PagingState.queryDone = true;
        layout.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        queryInput.setVisibility(View.VISIBLE);
        runButton.setVisibility(View.VISIBLE);
        // Moves databaseManager.selectionView back to position 0, its first item.
        databaseManager.selectionView.setSelection(0);
        queryButton.setVisibility(View.GONE);
    }
}
