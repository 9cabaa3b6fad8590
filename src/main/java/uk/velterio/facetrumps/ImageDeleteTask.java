/*
 * Deletes a stored face off the main thread: its database row, then its image file and the
 * activity's bitmap for that path. When that work finishes, onPostExecute removes the card on the
 * UI thread.
 */
package uk.velterio.facetrumps;

import android.os.AsyncTask;

import java.io.File;

class ImageDeleteTask extends AsyncTask<Integer, Void, Void> {
    final MainActivity activity;
    private int faceId;

    ImageDeleteTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Integer... params) {

        // The id is kept in a field because onPostExecute needs it after the background work
        // finishes.
        faceId = params[0];
        FaceDatabase dbHelper = new FaceDatabase(activity);
        dbHelper.deleteFace(faceId);
        dbHelper.close();

        File imageFile = new File(FaceData.getFacePath(activity, faceId));
        // If the file is already gone, delete returns false and the steps after it still run.
        imageFile.delete();
        activity.removeBitmap(imageFile.getAbsolutePath());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.removeCard(faceId);
    }
}
