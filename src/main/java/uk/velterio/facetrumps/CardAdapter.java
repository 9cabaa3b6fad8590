/*
 * Feeds the deck's RecyclerView one square card image per entry of the activity's cardIds list,
 * all of a single view type. onCreateViewHolder wraps a new SquareImageView in a
 * FaceCardViewHolder, and onBindViewHolder shows the card's JPEG either from the activity's
 * getBitmap result or, when that is null, through a background ThumbnailTask.
 */
package uk.velterio.facetrumps;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public class CardAdapter extends android.support.v7.widget.RecyclerView.Adapter {

	MainActivity activity;
	public CardAdapter(MainActivity activity) {
		this.activity = activity;
	}
	
	// view type
	@Override
	public int getItemViewType(int position)
	{
		return 0;
	}
	
	// item count
	@Override
	public int getItemCount() {
		return activity.cardIds.size(); 
	}
	


	public void bindCard(FaceCardViewHolder holder, int position)
	{
		// The file is the card id at the holder's adapter position plus .jpg in the app's external
		// files directory; for example id 12 gives .../12.jpg.
		String path = activity.getExternalFilesDir(null)+"/"+activity.cardIds.get(holder.getAdapterPosition())+".jpg";

		Bitmap b = activity.getBitmap(path);

		// Clearing the image first stops a recycled view from showing the previous card while the
		// task loads this one.
		if (b==null) {
			((SquareImageView)holder.itemView).setImageBitmap(null);
			new ThumbnailTask(this, (SquareImageView)holder.itemView,75).execute(path);
		}
		else ((SquareImageView)holder.itemView).setImageBitmap(b);
	}



	public FaceCardViewHolder createCardHolder(ViewGroup viewGroup, int viewType)
	{
		SquareImageView card = new SquareImageView(this,activity);


		return new FaceCardViewHolder(activity,card);
	}



	@Override
	public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createCardHolder(viewGroup,viewType);
	}


	@Override
	public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder componentHolder, int i) {
		bindCard((FaceCardViewHolder) componentHolder,i);
	}


}
