/*
 * Loads an image from a file path on a background thread, center-crops it to the requested size,
 * and sets it on an ImageView on the main thread. If the file cannot be decoded, a plain gray
 * bitmap of the same size is shown instead. The view is held through a weak reference, so a view
 * released before the task finishes is not kept alive and the result is discarded.
 */
package uk.velterio.facetrumps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ScoreThumbnailTask extends AsyncTask<String, Void, Void> {
    final ScoreFaceAdapter adapter;
    private final WeakReference imageRef;

    private int thumbWidth;
    private int thumbHeight;
    /**
     * Written by decodeThumbnail on the worker thread and read by showThumbnail afterwards;
     * AsyncTask runs onPostExecute only after doInBackground has finished.
     */
    private Bitmap bitmap;
    private String path = "";

    public ScoreThumbnailTask(ScoreFaceAdapter adapter, ImageView thumb,
                          int thumbWidth, int thumbHeight) {
        this.adapter = adapter;
        this.imageRef = new WeakReference(thumb);
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }

    protected Void decodeThumbnail(String... paths) {
        // Decode the bitmap from the given file
        path = paths[0];
        bitmap = BitmapFactory.decodeFile(path);

        if (bitmap != null) {
            // Switch the bitmap for a thumbnail version
            bitmap = ThumbnailUtils.extractThumbnail(
                    bitmap,
                    thumbWidth,
                    thumbHeight);
        } else {
            // Reached when decodeFile returns null, for example when the file is missing or cannot
            // be decoded.
            bitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
        }
        return null;
    }

    protected void showThumbnail(Void dummy) {
        // set image bitmap to generated thumbnail or a default image
        if (imageRef != null && bitmap != null) {
            final ImageView imageView = (ImageView) imageRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        // Drops the reference so the task stops holding the bitmap once it is shown.
        bitmap = null;
    }

    // Generate the thumbnail on a background thread
    @Override
    protected  Void doInBackground(String... paths) {

        return decodeThumbnail(paths);
    }

    @Override
    protected void onPostExecute(Void dummy) {
        showThumbnail(dummy);
    }
}
