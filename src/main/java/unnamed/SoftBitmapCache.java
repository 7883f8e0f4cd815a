/*
 * Maps arbitrary keys to bitmaps through soft references. The garbage collector may drop an
 * entry's bitmap under memory pressure while the key stays in the map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftBitmapCache extends Handler {

    private HashMap<Object, SoftReference<Bitmap>> bitmaps = new HashMap<Object, SoftReference<Bitmap>>();

    public SoftBitmapCache() {
    }

    public Bitmap getBitmap(Object key) {
        SoftReference<Bitmap> wp = null;
        if (bitmaps.containsKey(key)) {
            wp = bitmaps.get(key);
            // Can return null for a key that is present once its bitmap has been collected;
            // callers must treat that like a miss.
            return wp.get();
        }
        return null;
    }

    public void putBitmap(Object key, Bitmap bt) {
        if (bt == null || key == null) {
            return;
        }
        bitmaps.put(key, new SoftReference<Bitmap>(bt));
    }

    public boolean isCached(Object key) {
        SoftReference<Bitmap> wp = null;
        Bitmap bt = null;
        if (bitmaps.containsKey(key)) {
            wp = bitmaps.get(key);
            bt = wp.get();
        }
        // Stricter than getBitmap, because a recycled bitmap also counts as not cached.
        return bt != null && !bt.isRecycled();
    }
}
