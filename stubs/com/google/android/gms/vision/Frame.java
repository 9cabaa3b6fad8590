// Stand-in for Play services' Mobile Vision Frame: the image handed to a detector.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * An image to run detection on.
 */
public class Frame {
    private Bitmap bitmap;

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        /**
         * Mobile Vision throws when no image data was set; this stub builds a frame with a null
         * bitmap.
         */
        public Frame build() {
            return frame;
        }
    }
}
