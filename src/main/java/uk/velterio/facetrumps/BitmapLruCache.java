package uk.velterio.facetrumps;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An LRU cache of bitmaps, sized in kilobytes, so maxSize and sizeOf must use the same unit.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    final MainActivity activity;

    /**
     * @param maxSize the maximum total size of the cached bitmaps, in kilobytes.
     */
    BitmapLruCache(MainActivity activity, int maxSize) {
        super(maxSize);
        this.activity = activity;
    }

    protected int bitmapSize(String key, Bitmap value) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB and does not
        // count against the limit.
        return value.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }
}
