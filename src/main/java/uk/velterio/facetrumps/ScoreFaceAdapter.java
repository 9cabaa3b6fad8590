/*
 * Adapter for one three-cell grid of top faces. Each cell shows a face's thumbnail and score, and
 * cells past the end of the list are blanked and ignore taps. Face ids are collected once in the
 * constructor, so a tapped cell can open the card pager over the whole list. ScoreThumbnailTask
 * loads each thumbnail off the main thread from a file named after the face id in the app's
 * external files directory.
 */
package uk.velterio.facetrumps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScoreFaceAdapter extends RecyclerView.Adapter {

    private List faces;
    private MainActivity activity;
    /**
     * Built in list order, so index i here matches faces.get(i) and the holder position passed to
     * showCardPager.
     */
    ArrayList faceIds = new ArrayList();

    public ScoreFaceAdapter(MainActivity activity, List faces) {
        this.activity = activity;
        this.faces = faces;

        // Every element is cast to FaceScore; an element of another type throws ClassCastException
        // here.
        for (FaceScore face: (List<FaceScore>) this.faces) {
            faceIds.add(face.faceId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFaceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFace((FaceViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always three cells, whatever the list size. With two faces, index 2 takes the else
        // branch of bindFace and shows an empty box; with five, only the first three appear.
        return 3;
    }

    public FaceViewHolder createFaceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.grid_score_face, parent, false);

        FaceViewHolder holder = new FaceViewHolder(this, activity, view);
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.valueView = (TextView) view.findViewById(R.id.textViewValue);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void bindFace(FaceViewHolder holder, int index) {
        if (index < faces.size()) {
            holder.bound = true;
            holder.face = (FaceScore) faces.get(index);
            holder.position = index;
            // For example, a faceId of 42 gives the external files directory followed by /42.jpg.
            String path = activity.getExternalFilesDir(null) + "/" + holder.face.faceId + ".jpg";
            holder.valueView.setText(String.valueOf(holder.face.score));
            holder.valueView.setVisibility(View.VISIBLE);
            // Clears the image left from the holder's previous binding while the new thumbnail
            // loads.
            holder.imageView.setImageBitmap(null);
            // The task decodes and crops the image to 100 by 140 pixels in the background.
            new ScoreThumbnailTask(this, holder.imageView, 100, 140).execute(path);
        } else {
            holder.bound = false;
            holder.valueView.setVisibility(View.INVISIBLE);
            holder.imageView.setBackgroundColor(activity.getResources().getColor(R.color.boxBackground));
        }
    }
}
