package uk.velterio.facetrumps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.IOException;
import java.lang.ref.WeakReference;

import uk.velterio.facetrumps.categories.Category;

/**
 * Runs face detection in the background
 */
public class FaceDetectionTask extends AsyncTask<String, Void, Void> {

    /**
     * A weak reference to the callback, so that the task does not keep it alive
     */
    private final WeakReference callbackRef;

    /**
     * The Android context used by the face detector
     */
    private Context             context;

    /**
     * The category used when creating the face data
     */
    private Category            category;

    /**
     * The image being processed for face detection
     */
    private String              imagePath = "";

    /**
     * The result of the face detection process
     */
    private FaceData            result;

    /**
     * The status of the face detection process
     */
    private DetectionResult status    = DetectionResult.None;

    /**
     * Creates a new instance of {@link FaceDetectionTask}
     *
     * @param context The Android application context
     * @param category The category used when creating the face data
     * @param callback A callback which is executed when the face detection process has completed
     */
    public FaceDetectionTask(Context context, Category category, DetectionCallback callback) {
        callbackRef = new WeakReference<>(callback);
        this.context = context;
        this.category = category;
    }

    /**
     * Rotates a bitmap by the given angle
     *
     * @param source The source photo
     * @param angle The angle of rotation for the photo
     * @return The rotated version of the source photo
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the result; for 90 and 270 degrees the output width and height
        // are swapped relative to the source.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes a photo with a sample size that fits into the available memory and rotates it
     *
     * @param file The photo file to process for face recognition
     * @param rotate The rotation for the photo file
     * @return The rotated bitmap of the photo file, or null if it could not be decoded
     */
    private Bitmap decodeScaled(String file, float rotate) {
        // Headroom is the heap limit minus what the heap has already grown to, plus the free space
        // inside it.
        long       maxMemory  = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
        long       freeMemory = maxMemory + Runtime.getRuntime().freeMemory();
        Options    options    = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        // Bounds-only decoding fills just the dimensions, so this estimate is four bytes per pixel
        // of the full image; a 4000 by 3000 photo gives 48,000,000.
        int pixelCount = options.outHeight * options.outWidth * 4;
        int divisor    = 1;
        // Each pass raises the sample size by one; a sample size n decodes one pixel in n squared,
        // so the estimate is the full one divided by the divisor squared, until the estimate times
        // four fits in the headroom.
        while(pixelCount * 4 > freeMemory) {
            ++divisor;
            pixelCount = options.outHeight * options.outWidth * 4 / (divisor * divisor);
        }
        options = new Options();
        // The decoded bitmap is made mutable and subsampled by the divisor chosen above.
        options.inMutable = true;
        options.inSampleSize = divisor;
        Bitmap output = BitmapFactory.decodeFile(file, options);
        if(output != null)
            return rotateBitmap(output, rotate);
        else
            return null;
    }

    /**
     * Detects faces in photographs
     *
     * @param params File system paths for photo files
     * @return unused
     */
    @Override
    protected Void doInBackground(String... params) {
        imagePath = params[0];
        // Any orientation other than 90, 180 or 270 leaves the rotation at zero.
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
        } catch(IOException e){
            e.printStackTrace();
        }

        Bitmap output = decodeScaled(imagePath, rotate);
        if(output != null) {
            // Only the most prominent face is searched, with landmarks and eye and smile
            // classification needed later by the face data.
            FaceDetector faceDetector = new FaceDetector.Builder(context)
                    .setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .setProminentFaceOnly(true)
                    .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                    .build();
            // If the detector libraries are not yet available, detection is skipped and NoDetector
            // is reported.
            if(faceDetector.isOperational()) {
                int     rotations = 0;
                // Up to four quarter turns are tried, so faces in a sideways photo missed by EXIF
                // can still be found.
                do {
                    Frame frame = new Frame.Builder().setBitmap(output).build();
                    SparseArray<Face> faces = faceDetector.detect(frame);
                    if(faces.size() > 0) {
                        Paint rectPaint = new Paint();
                        rectPaint.setStrokeWidth(5);
                        rectPaint.setColor(Color.RED);
                        rectPaint.setStyle(Paint.Style.STROKE);
                        // Only the first face is used; both branches break out after it.
                        for (int i = 0; i < faces.size(); i++) {
                            Face  face   = faces.valueAt(i);
                            int   x      = Math.max((int) face.getPosition().x, 0);
                            int   y      = Math.max((int) face.getPosition().y, 0);
                            // The crop is clamped to the bitmap edges, and the height is stretched
                            // by ten percent to take in the chin.
                            int   w      = Math.min((int) face.getWidth(), output.getWidth() - x);
                            int   h      = Math.min((int) (face.getHeight() * 1.1F), output.getHeight() - y);
                            Bitmap bm    = Bitmap.createBitmap(output, x, y, w, h);
                            double scale = 1.0;
                            // Crops wider than 400 pixels are scaled to 400 wide with the same
                            // aspect ratio, for example 800 by 900 becomes 400 by 450 at scale
                            // 0.5.
                            if(w > 400) {
                                scale = 400.0 / w;
                                bm = Bitmap.createScaledBitmap(bm, 400, (int) (h * scale), true);
                            }
                            // The crop offset and scale are passed so landmark positions can be
                            // moved into the cropped image's coordinates.
                            result = FaceData.fromFace(category, face, bm, x, y, scale);
                            if(result != null) {
                                status = DetectionResult.Found;
                                break;
                            } else
                                status = DetectionResult.NoLandmarks;
                            break;
                        }
                        // After a face is found, the loop ends whether or not its landmarks were
                        // usable.
                        break;
                    }
                    ++rotations;
                    output = rotateBitmap(output, 90);
                    // NoFaces is set after each failed pass and stays if all four rotations find
                    // nothing.
                    status = DetectionResult.NoFaces;
                } while(rotations < 4);
            } else {
                status = DetectionResult.NoDetector;
            }
            // The detector is released on both the operational and the non-operational path.
            faceDetector.release();
        } else {
            status = DetectionResult.NoFile;
        }

        return null;
    }

    /**
     * Delivers the face detection result to the callback
     *
     * @param result unused
     */
    @Override
    protected void onPostExecute(Void result) {
        // The callback is held weakly, so a collected callback simply receives no result.
        if(callbackRef != null) {
            final DetectionCallback callback = (DetectionCallback) callbackRef.get();
            if (callback != null) {
                callback.onDetectionFinished(this.result, status);
            }
        }
        // The result is cleared after delivery so the task does not keep the face data and its
        // bitmap alive.
        this.result = null;
    }
}
