/*
 * Sets the device wallpaper synchronously from a stream, bitmap or resource, or asynchronously
 * from a bitmap, drawable, preset resource or file path. The synchronous setters share one lock,
 * so only one wallpaper write runs at a time. Each write records a preference flag: true before
 * the write, and false if it fails with IOException. The asynchronous paths load a bitmap through
 * WallpaperBitmapUtils, and a callback hands it to SetWallpaperTask, whose listener hears the
 * outcome.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperApplier {

    /**
     * setWallpaperResource calls setWallpaperBitmap while holding this lock. Java monitors are
     * reentrant, so the nested synchronized block does not block.
     */
    private static final Object lock = new Object();

    public static WallpaperManager getWallpaperManager(Context context) {
        // A null context gives null, and the setters then return false.
        return (context == null ? null : WallpaperManager.getInstance(context));
    }

    public static boolean setWallpaperStream(Context context, final InputStream inStream) {
        boolean result = false;
        synchronized (lock) {
            // Null input returns false without touching the preference.
            if (context == null || inStream == null) {
                return result;
            }
            WallpaperManager wm = getWallpaperManager(context);
            if (wm == null) {
                return result;
            }

            try {
                // The flag is set before the write so that it already holds while the wallpaper
                // changes. Only IOException resets it; other exceptions propagate.
                WallpaperFiles.putBooleanPref(context, "is_current_app_set_wallpaper", true);
                wm.setStream(inStream);
                result = true;
            } catch (IOException e) {
                WallpaperFiles.putBooleanPref(context, "is_current_app_set_wallpaper", false);
                Log.e("SetWallpaperUtils", e.toString());
            }
            return result;
        }
    }

    public static boolean setWallpaperBitmap(Context context, Bitmap bitmap) {
        boolean result = false;
        synchronized (lock) {
            if (context == null || bitmap == null) {
                return result;
            }
            WallpaperManager wm = getWallpaperManager(context);
            if (wm == null) {
                return result;
            }
            Bitmap bitmapToSet = bitmap;
            // On screens 240 pixels wide the bitmap is scaled to two fifths of each side, with
            // integer division rounding down. For example, 960x800 becomes 384x320.
            if (DeviceUtil.getScreenWidth(context) == 240) {
                bitmapToSet = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2 / 5, bitmap.getHeight() * 2 / 5, true);
            }
            try {
                WallpaperFiles.putBooleanPref(context, "is_current_app_set_wallpaper", true);
                wm.setBitmap(bitmapToSet);
                result = true;
            } catch (IOException e) {
                WallpaperFiles.putBooleanPref(context, "is_current_app_set_wallpaper", false);
                Log.e("SetWallpaperUtils", e.toString());
            }
            return result;
        }
    }

    public static boolean setWallpaperResource(Context context, int imageId) {
        boolean result = false;
        synchronized (lock) {
            // Resource ids of 0 or below are rejected before decoding.
            if (context == null || imageId <= 0) {
                return result;
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inDither = true;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            if ("MT15i".equals(Build.MODEL)) {
                // RGB_565 stores two bytes per pixel instead of four, which halves the decoded
                // size on that model.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            Bitmap bitmap = WallpaperBitmapUtils.decodeResource(context.getResources(), imageId, opt);
            result = setWallpaperBitmap(context, bitmap);
        }
        return result;
    }

    public static AsyncTask<Bitmap, Void, WallpaperItem> setBitmapAsync(
            Context context, Bitmap bitmap, WallpaperItem image, WallpaperListener listener) {
        // A null bitmap still starts the task, which then ends with onFinish(null).
        AsyncTask<Bitmap, Void, WallpaperItem> setWPTask =
                new SetWallpaperTask(context, image, listener).execute(bitmap);
        return setWPTask;
    }

    public static AsyncTask<Bitmap, Void, WallpaperItem> setDrawableAsync(
            Context context, Drawable drawable, WallpaperItem image, WallpaperListener listener) {

        // A null drawable or a non-bitmap drawable gives a null bitmap, so the task reports
        // onFinish(null).
        Bitmap bitmap = (drawable == null || !(drawable instanceof BitmapDrawable)) ? null
                : ((BitmapDrawable) drawable).getBitmap();

        AsyncTask<Bitmap, Void, WallpaperItem> setWPTask =
                new SetWallpaperTask(context, image, listener).execute(bitmap);
        return setWPTask;
    }

    public static boolean setWallpaperFromSource(
            Context context, String localPath, int presetIndex, WallpaperListener listener) {
        boolean result = false;
        // A positive preset index wins over a path. With neither, false is returned and the
        // listener is never called.
        if (presetIndex > 0) {
            // The preset index is passed on as a resource id.
            result = setWallpaperFromResource(context, presetIndex, listener);
        } else if (!TextUtils.isEmpty(localPath)) {
            result = setWallpaperFromPath(context, localPath, listener);
        }
        return result;
    }

    public static boolean setWallpaperFromResource(Context context, int resId, WallpaperListener listener) {
        // True means only that loading was requested. Applying the wallpaper happens later,
        // through the callback and SetWallpaperTask, whose outcome reaches the listener.
        WallpaperBitmapUtils.loadResourceAsync(context, resId, -1,
                new WallpaperApplyCallback(context, listener), true);
        return true;
    }

    public static boolean setWallpaperFromPath(Context context, String path, WallpaperListener listener) {
        WallpaperBitmapUtils.loadFileAsync(context, path, -1,
                new WallpaperApplyCallbackByName(context, listener), true);
        return true;
    }
}
