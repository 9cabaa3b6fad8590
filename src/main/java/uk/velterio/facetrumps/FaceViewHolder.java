/*
 * Holds the views of one score-grid cell and the face bound to it. A tap on a bound cell opens the
 * card pager at that cell's index, using the adapter's full face id list.
 */
package uk.velterio.facetrumps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ScoreFaceAdapter adapter;
    public int position;
    /**
     * False for padding cells past the end of the face list, so taps on those cells do nothing.
     */
    public boolean bound;
    public View itemView;
    protected MainActivity activity;
    public FaceScore face;
    public ImageView imageView;
    public TextView valueView;

    public FaceViewHolder(ScoreFaceAdapter adapter, MainActivity activity, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.activity = activity;
        this.itemView = itemView;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (bound) {
            activity.showCardPager(position, false, adapter.faceIds);
        }
    }

}
