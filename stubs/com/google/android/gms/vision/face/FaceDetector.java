// Stand-in for Play services' Mobile Vision FaceDetector. Not a face recogniser: it takes the box
// of the pixels that differ clearly from the top-left corner's colour as the one face, puts the
// landmarks at fixed proportions of that box, and reads the eye-open and smiling probabilities
// from the brightness at the eyes and the mouth.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds at most one face in a frame: none in an image of one flat colour.
 */
public class FaceDetector {
    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;
    /** What a probability is when classification was not asked for. */
    private static final float UNCOMPUTED_PROBABILITY = -1f;
    /** How far any colour channel must be from the corner's for a pixel to belong to the face. */
    private static final int THRESHOLD = 40;
    /** Landmark types with their x and y as fractions of the face box (subject's left on the image right). */
    private static final float[][] LANDMARKS = {
            {Landmark.LEFT_EYE, 0.7f, 0.4f}, {Landmark.RIGHT_EYE, 0.3f, 0.4f},
            {Landmark.NOSE_BASE, 0.5f, 0.6f}, {Landmark.LEFT_CHEEK, 0.8f, 0.6f},
            {Landmark.RIGHT_CHEEK, 0.2f, 0.6f}, {Landmark.LEFT_MOUTH, 0.65f, 0.75f},
            {Landmark.RIGHT_MOUTH, 0.35f, 0.75f}, {Landmark.BOTTOM_MOUTH, 0.5f, 0.82f}};

    private int landmarkType;
    private int classificationType;

    private FaceDetector() {
    }

    /**
     * Always true: the stand-in needs nothing downloaded.
     */
    public boolean isOperational() {
        return true;
    }

    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int corner = pixels[0];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = pixels[y * w + x];
                if (Math.abs(Color.red(c) - Color.red(corner)) > THRESHOLD
                        || Math.abs(Color.green(c) - Color.green(corner)) > THRESHOLD
                        || Math.abs(Color.blue(c) - Color.blue(corner)) > THRESHOLD) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return faces;
        }
        float bw = right - left + 1;
        float bh = bottom - top + 1;
        List<Landmark> landmarks = new ArrayList<>();
        if (landmarkType == ALL_LANDMARKS) {
            for (float[] l : LANDMARKS) {
                landmarks.add(new Landmark(new PointF(left + l[1] * bw, top + l[2] * bh), (int) l[0]));
            }
        }
        float leftEye = UNCOMPUTED_PROBABILITY, rightEye = UNCOMPUTED_PROBABILITY, smiling = UNCOMPUTED_PROBABILITY;
        if (classificationType == ALL_CLASSIFICATIONS) {
            int r = Math.max(1, (int) (Math.min(bw, bh) / 20));
            leftEye = brightness(pixels, w, h, left + 0.7f * bw, top + 0.4f * bh, r);
            rightEye = brightness(pixels, w, h, left + 0.3f * bw, top + 0.4f * bh, r);
            smiling = brightness(pixels, w, h, left + 0.5f * bw, top + 0.75f * bh, r);
        }
        // Keyed 0 every time; Mobile Vision keys each face by its own id.
        faces.append(0, new Face(new PointF(left, top), bw, bh, landmarks, leftEye, rightEye, smiling));
        return faces;
    }

    /**
     * The mean brightness, 0 to 1, of the square of pixels within r of (cx, cy).
     */
    private static float brightness(int[] pixels, int w, int h, float cx, float cy, int r) {
        long sum = 0;
        int n = 0;
        for (int y = Math.max(0, (int) cy - r); y <= Math.min(h - 1, (int) cy + r); y++) {
            for (int x = Math.max(0, (int) cx - r); x <= Math.min(w - 1, (int) cx + r); x++) {
                int c = pixels[y * w + x];
                sum += Color.red(c) + Color.green(c) + Color.blue(c);
                n++;
            }
        }
        return n == 0 ? 0f : sum / (3f * 255f * n);
    }

    /**
     * Nothing is held beyond a call, so there is nothing to free.
     */
    public void release() {
    }

    public static class Builder {
        private final FaceDetector detector = new FaceDetector();

        public Builder(Context context) {
        }

        /** Each frame is detected on its own, so tracking changes nothing. */
        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            detector.landmarkType = landmarkType;
            return this;
        }

        /** At most one face is found anyway. */
        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            detector.classificationType = classificationType;
            return this;
        }

        public FaceDetector build() {
            return detector;
        }
    }
}
