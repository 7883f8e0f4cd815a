/*
 * Estimates the bytes held by Resources drawable caches by reading hidden fields through
 * reflection, summing each cached bitmap's row bytes times its height. Preloaded drawables are
 * measured once and the result kept in cachedPreloadSize. The per-Resources drawable cache is
 * measured on each call, under the lock of its mTmpValue field. Any missing field, null value or
 * unexpected type counts as 0 instead of failing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.LongSparseArray;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ResourceCacheSizer {
    /**
     * -1 means not yet measured; any later value, 0 included, is returned without measuring again.
     */
    private static long cachedPreloadSize = -1;

    public static long getPreloadedDrawableSize(Context context, boolean toKB) {
        long size = 0;
        if (cachedPreloadSize >= 0) {
            size = cachedPreloadSize;
        } else {
            final Field field = ReflectionUtils.findField(Resources.class, "sPreloadedDrawables");
            if (field == null) {
                size = cachedPreloadSize = 0;
            } else {
                final Object mPreloadedDrawables = ReflectionUtils.getFieldValue(null, field);
                if (mPreloadedDrawables == null) {
                    size = cachedPreloadSize = 0;
                } else if (!(mPreloadedDrawables instanceof LongSparseArray)) {
                    size = cachedPreloadSize = 0;
                } else {
                    final LongSparseArray mpd = (LongSparseArray) mPreloadedDrawables;
                    final int N = mpd.size();
                    for (int i = 0; i < N; i++) {
                        final Object d = mpd.valueAt(i);
                        if (d != null) {
                            size += getDrawableSize(d);
                        }
                    }
                    cachedPreloadSize = size;
                }
            }
        }
        // Only the returned figure is converted, because the cached value stays in bytes. Example:
        // 5,000 bytes gives 4 in KB.
        return toKB ? size / 1024 : size;
    }

    public static long getTmpValueCacheSize(Context context, boolean toKB) {
        long size = 0;
        final Field field = ReflectionUtils.findField(Resources.class, "mTmpValue");
        if (field == null) return size;
        final Object mTmpValue = ReflectionUtils.getFieldValue(context.getResources(), field);
        if (mTmpValue == null) return size;

        // The toKB conversion already happens inside getDrawableCacheSize, so size is returned
        // unchanged.
        synchronized (mTmpValue) {
            size += getDrawableCacheSize(context, toKB);
        }

        return size;
    }

    private static long getDrawableCacheSize(Context context, boolean toKB) {
        long size = 0;
        final Field field = ReflectionUtils.findField(Resources.class, "mDrawableCache");
        if (field == null) return size;
        final Object mDrawableCache = ReflectionUtils.getFieldValue(context.getResources(), field);
        if (mDrawableCache == null) return size;
        if (!(mDrawableCache instanceof LongSparseArray)) return size;

        final LongSparseArray mdc = (LongSparseArray) mDrawableCache;
        final int N = mdc.size();
        Object value;
        for (int i = 0; i < N; i++) {
            value = mdc.valueAt(i);
            if (value == null) continue;
            // Entries hold weak references, and states already collected are skipped, so the
            // figure covers only live entries.
            if (!(value instanceof WeakReference)) continue;
            final Object d = ((WeakReference<?>) value).get();
            if (d == null) continue;
            size += getDrawableSize(d);
        }
        return toKB ? size / 1024 : size;
    }


    private static long getDrawableSize(Object cache) {
        long size = 0;
        if (cache == null) return size;
        if (!(cache instanceof Drawable.ConstantState)) return size;
        final Drawable.ConstantState constantState = (Drawable.ConstantState) cache;
        // A drawable is created from the cached state to reach its bitmap. Only bitmap and
        // nine-patch drawables are counted; any other kind adds 0.
        final Drawable d = constantState.newDrawable();
        if (d == null) return size;
        if (d instanceof BitmapDrawable) {
            final Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b == null) return 0;
            final int bpr = b.getRowBytes();
            final int h = b.getHeight();
            // Size is row bytes times height: a 100x100 ARGB_8888 bitmap has 400 row bytes, giving
            // 40,000.
            size += (bpr * h);
        } else if (d instanceof NinePatchDrawable) {
            // Nine-patch bitmaps are reached through the hidden mNinePatch and mBitmap fields.
            final Field ninepatch = ReflectionUtils.findField(d.getClass(), "mNinePatch");
            if (ninepatch == null) return 0;
            final Object mNinePatch = ReflectionUtils.getFieldValue(d, ninepatch);
            if (mNinePatch == null) return 0;
            final Field bitmapField = ReflectionUtils.findField(mNinePatch.getClass(), "mBitmap");
            if (bitmapField == null) return 0;
            final Object mBitmap = ReflectionUtils.getFieldValue(mNinePatch, bitmapField);
            if (mBitmap == null) return 0;
            if (!(mBitmap instanceof Bitmap)) return 0;
            final Bitmap bmp = (Bitmap) mBitmap;
            final int pitch = bmp.getRowBytes();
            final int h = bmp.getHeight();
            size += (pitch * h);
        }
        return size;
    }

}
