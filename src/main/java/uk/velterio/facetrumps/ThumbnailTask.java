package uk.velterio.facetrumps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * An {@link AsyncTask} which processes a thumbnail for an {@link ImageView}
 */
class ThumbnailTask extends AsyncTask<String, Void, Void> {

    /**
     * The thumbnail for the face card
     */
    private Bitmap thumbnail;

    /**
     * The file system path to the photo file for the face card
     */
    private String path = "";

    /**
     * The width and height for the face card thumbnail
     */
    private int    size;

    /**
     * An imageview which needs a thumbnail
     */
    private final WeakReference imageViewRef;

    /**
     * The adapter which owns this task
     */
    final         CardAdapter   owner;

    /**
     * Creates a new instance of {@link ThumbnailTask}
     *
     * @param owner The recycler view adapter which the imageview is attached to
     * @param view  An imageview which needs a thumbnail
     * @param size  The width and height for the face card thumbnail
     */
    public ThumbnailTask(CardAdapter owner, ImageView view, int size) {
        // Only the image view is held weakly; the adapter reference is strong, so the task keeps
        // the adapter alive until it finishes.
        this.owner = owner;
        imageViewRef = new WeakReference<>(view);
        this.size = size;
    }

    /**
     * Loads the thumbnails for the card views when the recycler view displays them
     *
     * @param params The path to the face card photo file
     * @return unused
     */
    @Override
    protected Void doInBackground(String... params) {
        path = params[0];
        // A missing or unreadable file decodes to null, and a grey square of the requested size is
        // drawn instead so the cell is never left blank.
        thumbnail = BitmapFactory.decodeFile(path);
        if(thumbnail != null)
            thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, size, size);
        else {
            thumbnail = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            thumbnail.eraseColor(Color.GRAY);
        }
        // The bitmap is cached under its path before delivery, whether it is a real thumbnail or
        // the grey placeholder.
        if(owner.activity != null)
            owner.activity.cacheBitmap(path, thumbnail);
        return null;
    }

    /**
     * Sets the thumbnail onto the face card ImageView once it has been generated
     *
     * @param result unused
     */
    @Override
    protected void onPostExecute(Void result) {
        // If the view was collected or recycled away, the thumbnail is not applied, though it was
        // already cached.
        if(imageViewRef != null && thumbnail != null) {
            final ImageView imageView = (ImageView) imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(thumbnail);
            }
        }
        // The field is cleared after delivery so the finished task does not keep the bitmap
        // reachable.
        thumbnail = null;
    }
}
