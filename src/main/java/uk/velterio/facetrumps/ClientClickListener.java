package uk.velterio.facetrumps;

import android.view.View;

/**
 * Connects to the player at the position captured when the row was bound.
 */
class ClientClickListener implements View.OnClickListener {
    final ClientListAdapter adapter;
    final int position;

    ClientClickListener(ClientListAdapter clientListAdapter, int index) {
        adapter = clientListAdapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // Reads the list at click time; rows are bound again after a removal, so the position is
        // the row's own.
        adapter.fragment.connectTo(adapter.clients.get(position));
    }
}
