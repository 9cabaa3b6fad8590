/*
 * Keeps the list of known players shown on the connect screen and tells the RecyclerView about
 * each change. ConnectFragment's discovery callbacks call addClient to insert or refresh a row and
 * markClientLost to timestamp one. A once-a-second refresh calls removeExpired, which acts after
 * ten seconds: a lost recent player becomes an offline row and any other lost player is deleted.
 * Row click listeners read this same list, so each structural change must be followed by the
 * matching notify call.
 */
package uk.velterio.facetrumps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class ClientListAdapter extends RecyclerView.Adapter {
    final ConnectFragment fragment;

    public ClientListAdapter(ConnectFragment connectFragment, List<Connection> connections) {
        super();
        fragment = connectFragment;
        // Replaces the empty list from the field initializer, which has already run by this point;
        // the given list is kept as is, not copied.
        this.clients = connections;
        notifyDataSetChanged();
    }

    // Clients lost for more than 10 seconds are marked offline if recent, otherwise removed
    final void removeExpired() {
        Connection client;

        // Walks backwards so that removing index i does not shift any row not yet visited.
        for (int i = (clients.size() - 1); i >= 0; i--) {
            client = clients.get(i);

            if (client.lost) {
                // 10000000000 ns is ten seconds: a client lost at time t is handled by the first
                // refresh after t plus 10 s.
                if (System.nanoTime() - client.lostTime > 10000000000L) {
                    if (client.recent) {
                        // A recent player stays listed with its nearby marker hidden, and clearing
                        // lost stops later refreshes from checking it again.
                        client.nearby = false;
                        client.lost = false;
                        notifyItemChanged(i);
                    } else {
                        clients.remove(i);
                        notifyItemRemoved(i);
                        // The rows below moved up one, so their click positions are bound again.
                        notifyItemRangeChanged(i, clients.size() - i);
                    }
                }
            }
        }
    }

    List<Connection> clients = new ArrayList<Connection>();

    @Override
    public int getItemCount() {
        return clients.size();
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ClientViewHolder viewHolder = createClient(viewGroup, i);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        bindClient((ClientViewHolder) vh, i);
    }

    public void bindClient(ClientViewHolder vh, int i) {
        Connection client = clients.get(i);
        vh.titleView.setText(client.toString());

        if (client.nearby) {
            vh.statusView.setVisibility(View.VISIBLE);
        } else {
            vh.statusView.setVisibility(View.GONE);
        }

        vh.view.setOnClickListener(new ClientClickListener(ClientListAdapter.this, i));
    }

    public void addClient(Connection client) {
        Connection existing;

        for (int i = 0; i < clients.size(); i++) {
            existing = clients.get(i);

            // Only the first match is updated, and the stored entry is kept rather than swapped
            // for the incoming one.
            if (existing.equals(client)) {
                existing.lost = false;

                if (!existing.name.equals(client.name)) {
                    existing.name = client.name;
                    notifyItemChanged(i);
                }

                // A row that was not nearby takes the incoming value; nearby is switched off only
                // in removeExpired.
                if (!existing.nearby) {
                    existing.nearby = client.nearby;
                    notifyItemChanged(i);
                }

                return;

            }
        }

        // New players go to the end, so the inserted position is the last index.
        clients.add(client);
        notifyItemInserted(clients.size() - 1);
    }

    public void markClientLost(Connection client) {
        Connection existing;

        // Every matching entry is marked, not just the first; an unknown client changes nothing.
        for (int i = (clients.size() - 1); i >= 0; i--) {
            existing = clients.get(i);

            if (existing.equals(client)) {
                existing.lost = true;
                existing.lostTime = System.nanoTime();
            }
        }
    }

    public ClientViewHolder createClient(ViewGroup parent, int ViewType) {
        // infalte the item Layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_client, parent, false);
        ClientViewHolder vh = new ClientViewHolder(ClientListAdapter.this, fragment.activity, v, this, ViewType);
        return vh;
    }
}
