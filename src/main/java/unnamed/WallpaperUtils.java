package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.qihoo360.ilauncher.R;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperUtils {
    /**
     * Cached for the whole process, from the first caller's application context.
     */
    private static WallpaperManager wallpaperManager;

    /**
     * Get WallpaperManager
     *
     * @param context Context
     * @return WallpaperManager
     */
    public static WallpaperManager getWallpaperManager(Context context) {
        // A null lookup is not cached, so the next call tries again.
        if (null == wallpaperManager) {
            WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
            // getInstance may return null, fall back to the system service.
            if (null == manager) {
                manager = (WallpaperManager) context.getApplicationContext().getSystemService(Context.WALLPAPER_SERVICE);
            }
            wallpaperManager = manager;
        }
        return wallpaperManager;
    }

    /**
     * Set default wallpaper, try two ways:
     * First use bitmap
     * Second use stream
     *
     * @param context Context
     * @return success or not
     */
    public static boolean setDefaultWallpaper(final Context context) {
        Bitmap bitmap = null;
        try {
            // A bitmap decode is tried only on screens below 240 dpi or on devices DeviceUtils
            // flags. Elsewhere the raw stream goes straight to the manager.
            if ((DisplayMetrics.DENSITY_DEVICE < 240) || DeviceUtils.prefersBitmapWallpaper() || DeviceUtils.requiresBitmapWallpaper()) {
                try {
                    bitmap = loadDefaultBitmap(context);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
            }

            if (null != bitmap) {
                return applyWallpaper(context, null, bitmap, null);
            } else {
                InputStream inputStream = null;
                try {
                    inputStream = openDefaultStream(context);
                    if (null != inputStream) {
                        return applyWallpaper(context, inputStream, null, null);
                    }
                } finally {
                    // The stream is closed whether or not applying it succeeded.
                    IoUtils.closeQuietly(inputStream);
                }
                return false;
            }
        } finally {
            // The decoded bitmap is recycled on every exit, including after it was passed to
            // setBitmap.
            BitmapUtils.recycleBitmap(bitmap);
        }
    }

    /**
     * Set wallpaper from the stream, or from the bitmap if the stream is null.
     * Retries once after an OutOfMemoryError.
     *
     * @param context  Context
     * @param is       stream
     * @param bitmap   bitmap
     * @param callback unused
     * @return success or not
     */
    public static boolean applyWallpaper(Context context, InputStream is, Bitmap bitmap, Handler callback) {
        // && binds tighter than ||, so a stream alone is enough. A bitmap must not be recycled.
        // With neither, nothing is tried.
        if ((null != bitmap) && !bitmap.isRecycled() || (null != is)) {
            // At most two attempts, and only an OutOfMemoryError leads to the second. Any other
            // outcome returns at once.
            for (int i = 0; i < 2; ++i) {
                try {
                    VMRuntime.getRuntime().gcSoftReferences();
                    if (applyWallpaperSource(context, is, bitmap)) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                    //try again
                } catch (RuntimeException e) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Set wallpaper source
     *
     * @param context Context
     * @param is      stream
     * @param bitmap  bitmap
     * @return success or not
     */
    public static boolean applyWallpaperSource(Context context, InputStream is, Bitmap bitmap) {
        // An IOException from the manager is reported as false rather than thrown.
        boolean result = false;
        try {
            // When both are given, the stream wins and the bitmap is ignored.
            if (null == is) {
                getWallpaperManager(context).setBitmap(bitmap);
            } else {
                getWallpaperManager(context).setStream(is);
            }
            result = true;
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Load default wallpaper bitmap
     *
     * @param context Context
     * @return bitmap
     */
    public static Bitmap loadDefaultBitmap(Context context) {
        return BitmapUtils.decodeResourceSampled(context.getResources(), getDefaultWallpaperResId(context), 1, false);
    }

    /**
     * Open default wallpaper stream
     *
     * @param context Context
     * @return stream
     */
    public static InputStream openDefaultStream(Context context) {
        return context.getResources().openRawResource(getDefaultWallpaperResId(context));
    }

    /**
     * Get default wallpaper
     *
     * @param context Context
     * @return resId
     */
    private static int getDefaultWallpaperResId(Context context) {
        // The first entry of R.array.preset_wallpapers is the default. 0 is returned when that
        // entry has no value.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.preset_wallpapers);
        TypedValue typedValue = typedArray.peekValue(0);
        int resId = 0;
        if (null != typedValue) {
            resId = typedValue.resourceId;
        }
        typedArray.recycle();

        return resId;
    }
}
