/*
 * Feeds a RecyclerView one header row followed by one row per Category in the list given to the
 * constructor. Position 0 is always the header (view type 0), and position n shows item n-1 (view
 * type 1). Category rows show logo, name and description, and tapping one selects that category's
 * game.
 */
package uk.velterio.facetrumps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import uk.velterio.facetrumps.categories.Category;

import java.util.ArrayList;
import java.util.List;

class PackAdapter extends RecyclerView.Adapter {
    final PackFragment owner;
    /**
     * The empty list is replaced in the constructor by the caller's list, which is kept rather
     * than copied.
     */
    private List items = new ArrayList<>();

    public PackAdapter(PackFragment owner, List arrays) {
        this.owner = owner;
        items = arrays;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a single row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRow(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createRow returns a PackViewHolder for both view types.
        bindRow((PackViewHolder) viewHolder, i);
    }

    public void bindRow(PackViewHolder holder, int position) {
        // Header rows need no binding, so only type 1 is handled; position 3 reads item 2.
        switch (holder.viewType) {
            case 1:
                holder.image.setImageBitmap(((Category) items.get(position-1)).getLogoImage());
                holder.title.setText(((Category) items.get(position - 1)).getCategoryName());
                holder.description.setText(((Category) items.get(position-1)).getDescription());
                // The listener gets the adapter position, not the item index; PackClickListener
                // subtracts one.
                holder.itemView.setOnClickListener(new PackClickListener(this, position));
                break;
        }
    }

    public PackViewHolder createRow(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0 or 1, so one case runs and the holder is set.
        PackViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_pack_header, parent, false);
                // The header holder leaves image, title and description null, and bindRow never
                // reads them for type 0.
                viewHolder = new PackViewHolder(this, owner.activity, headerView, this, viewType);
                break;
            case 1:
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_pack, parent, false);
                viewHolder = new PackViewHolder(this, owner.activity, rootView, this, viewType);
                viewHolder.image = (ImageView) rootView.findViewById(R.id.imageView);
                viewHolder.title = (TextView) rootView.findViewById(R.id.textViewTitle);
                viewHolder.description = (TextView) rootView.findViewById(R.id.textViewDescription);
                break;
        }
        return viewHolder;
    }

}
