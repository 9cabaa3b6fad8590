/*
 * Loads a face record from FaceDatabase on a background thread, decodes its JPEG from the external
 * files directory as a mutable bitmap, and hands the face to the listener on the main thread. The
 * listener is held weakly, so a listener that has already been collected is skipped.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

class FaceBitmapLoader extends AsyncTask<Integer, Void, Void> {

    private final WeakReference callback;
    private FaceData face;
    private int faceId = 0;
    private Context context;

    public FaceBitmapLoader(Context context, FaceLoadListener callback) {
        this.callback = new WeakReference(callback);
        this.context = context;
    }

    protected Void loadFaceInBackground(Integer... params) {
        faceId = params[0];
        FaceDatabase db = new FaceDatabase(context);
        face = db.getFace(faceId);
        db.close();
        if (face != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // The file is named after the face id, so id 12 reads 12.jpg; a missing record skips
            // decoding.
            face.image = BitmapFactory.decodeFile(context.getExternalFilesDir(null) + "/" + faceId + ".jpg", options);
        }
        return null;
    }

    protected void deliverResult(Void none) {
        if (callback != null && face != null) {
            FaceLoadListener callbackAs = (FaceLoadListener)callback.get();
            if (callbackAs != null) {
                callbackAs.onFaceLoaded(face);
            }
        }
        // Clears the face so the task does not keep hold of it after delivery.
        face = null;
    }

    @Override
    protected Void doInBackground(Integer[] params) {
        return loadFaceInBackground(params);
    }

    @Override
    protected void onPostExecute(Void unused) {
        deliverResult(unused);
    }
}
