package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Holds bitmaps through soft references, so the garbage collector may clear them under memory
 * pressure. Cleared entries stay in the map.
 */
public class SoftBitmapCache extends Handler {

    private HashMap<Object, SoftReference<Bitmap>> bitmaps = new HashMap<Object, SoftReference<Bitmap>>();

    public SoftBitmapCache() {
    }

    /**
     * Returns null both for unknown keys and for entries whose bitmap was already cleared.
     */
    public Bitmap getBitmap(Object obj) {
        SoftReference<Bitmap> wp = null;
        if (bitmaps.containsKey(obj)) {
            wp = bitmaps.get(obj);
            return wp.get();
        }
        return null;
    }

    public void putBitmap(Object obj, Bitmap bt) {
        if (bt == null || obj == null) {
            return;
        }
        bitmaps.put(obj, new SoftReference<Bitmap>(bt));
    }

    /**
     * Unlike getBitmap, this also reports a recycled bitmap as not cached.
     */
    public boolean isCached(Object obj) {
        SoftReference<Bitmap> wp = null;
        Bitmap bt = null;
        if (bitmaps.containsKey(obj)) {
            wp = bitmaps.get(obj);
            bt = wp.get();
        }
        return bt != null && !bt.isRecycled();
    }
}
