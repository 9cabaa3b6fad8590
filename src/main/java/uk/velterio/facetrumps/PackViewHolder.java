/*
 * Holds a row's views for PackAdapter together with its view type, which bindRow uses to decide
 * whether to fill them. createRow sets title, description and image only for category rows; they
 * stay null for the header.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PackViewHolder extends RecyclerView.ViewHolder {
    final PackAdapter owner;
    protected Context context;
    public View itemView;
    public PackAdapter adapter;
    int viewType;
    public TextView title;
    public TextView description;
    public ImageView image;

    public PackViewHolder(PackAdapter owner, Context context, View itemView, PackAdapter adapter, int viewType) {
        super(itemView);
        this.owner = owner;
        this.context = context;
        this.itemView = itemView;
        this.adapter = adapter;
        this.viewType = viewType;
    }
}
