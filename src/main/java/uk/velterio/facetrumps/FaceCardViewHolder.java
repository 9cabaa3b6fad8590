package uk.velterio.facetrumps;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * A view holder which represents a face card
 */
public class FaceCardViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements OnClickListener {

    /**
     * The main activity
     */
    protected MainActivity activity;

    /**
     * The view which represents a face card
     */
    public  View   itemView;

    /**
     * Creates a new instance of {@link FaceCardViewHolder}
     *
     * @param context   The main activity
     * @param itemView  The view which represents a face card
     */
    public FaceCardViewHolder(MainActivity context, View itemView) {
        // The base holder constructor is given the item view before the listener is attached, so
        // the click target is the same view the recycler binds.
        super(itemView);
        this.activity = context;
        this.itemView = itemView;
        itemView.setOnClickListener(this);
    }

    /**
     * Shows the card pager when a face card is clicked
     *
     * @param v The view which represents a face card
     */
    @Override
    public void onClick(View v) {
        // The adapter position is passed as the pager start index, with the name dialog
        // off and the activity's full card id list.
        activity.showCardPager(getAdapterPosition(), false, activity.cardIds);
    }

}
