/*
 * Holds one player row's views, looked up once from row_client so that binding only sets text and
 * visibility. createClient passes the same adapter as both adapter and clientAdapter, and index
 * receives the view type, which is 0 here.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class ClientViewHolder extends RecyclerView.ViewHolder {
    final ClientListAdapter adapter;
    protected Context context;
    public TextView titleView;
    public TextView statusView;

    public View view;
    public ClientListAdapter clientAdapter;
    int index;

    public ClientViewHolder(ClientListAdapter clientListAdapter, Context c, View v,
                            ClientListAdapter adapter, int index) {
        super(v);
        this.adapter = clientListAdapter;
        this.context = c;
        this.view = v;
        this.clientAdapter = adapter;
        this.index = index;
        titleView = (TextView) v.findViewById(R.id.textViewTitle);
        statusView = (TextView) v.findViewById(R.id.textViewStatus);
    }
}
