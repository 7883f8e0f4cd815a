/*
 * Produces a wallpaper bitmap for the launcher to draw itself. loadWallpaper first asks
 * WallpaperManager.getDrawable, retrying once after an out-of-memory error. It then falls back to
 * reading the wallpaper file through the IWallpaperManager binder, and finally to a framework
 * resource. The result is redrawn as RGB_565 at a size derived from the screen, and the redrawn
 * copy replaces the manager's internal mWallpaper when that field can be set.
 */
package unnamed;

import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperLoader {
    /**
     * Draw the bitmap centered on a new RGB_565 bitmap of the given size, scaled up if it is smaller,
     * and recycle the source bitmap.
     *
     * @param context context
     * @param bm      bitmap to scale
     * @param width   target width
     * @param height  target height
     * @return the new bitmap
     */
    private static final Bitmap scaleBitmap(final Context context, Bitmap bm, final int width, final int height) {
        if (bm != null) {
            bm.setDensity(DisplayMetrics.DENSITY_DEVICE);

            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            b.setDensity(DisplayMetrics.DENSITY_DEVICE);
            Canvas c = new Canvas(b);
            c.setDensity(DisplayMetrics.DENSITY_DEVICE);

            Rect dest = new Rect();
            dest.top = 0;
            dest.left = 0;
            dest.right = bm.getWidth();
            dest.bottom = bm.getHeight();

            // dx and dy are the slack between target and source. When either is positive, the
            // source is scaled by the ratio along the axis with more slack. For example, a 480x800
            // source into 960x800 gives dx 480 and dy 0, so scale 2. dest becomes 960x1600, dy
            // becomes -800, and the offset (0, -400) centres the image vertically, cropping top
            // and bottom equally.
            int dx = (width - dest.right);
            int dy = (height - dest.bottom);

            // When neither slack is positive the source keeps its native size and is only centred,
            // so a larger source is cropped evenly on each side.
            if (dx > 0 || dy > 0) {
                float scale;
                if (dx > dy) {
                    scale = (float) width / dest.right;
                } else {
                    scale = (float) height / dest.bottom;
                }

                // Rect fields are ints, so the compound multiplication by a float truncates the
                // scaled size.
                dest.right *= scale;
                dest.bottom *= scale;
                dx = (width - dest.right);
                dy = (height - dest.bottom);
            }

            dest.offset(dx / 2, dy / 2);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setDither(true);

            c.drawBitmap(bm, null, dest, paint);

            // The source is recycled, so callers must not use the bitmap they passed in once this
            // returns.
            bm.recycle();
            bm = b;
        }

        return bm;
    }

    /**
     * Load the current wallpaper file through IWallpaperManager into a bitmap
     *
     * @param context       context
     * @param wallpaperMgr  wallpaper manager
     * @return the wallpaper bitmap, or null
     */
    private static final Bitmap loadLiveWallpaper(final Context context, final WallpaperManager wallpaperMgr) {
        try {
            Bundle outParams = new Bundle();
            WallpaperCallback wallpaperCallback = new WallpaperCallback();
            IWallpaperManager binder = wallpaperMgr.getIWallpaperManager();
            // outParams is read afterwards for the stored "width" and "height" entries.
            ParcelFileDescriptor fd = binder.getWallpaper(context.getPackageName(), wallpaperCallback, WallpaperManager.FLAG_SYSTEM, outParams, context.getUserId());

            if (fd != null) {
                int width = outParams.getInt("width", 0);
                int height = outParams.getInt("height", 0);

                // With both sizes positive the decoded bitmap is fitted by scaleBitmap; otherwise
                // it is returned at decoded size with only its density set.
                if ((width > 0) && (height > 0)) {
                    BitmapFactory.Options options = BitmapUtils.optimizeOptions(null);
                    Bitmap wallpaperBitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);

                    try {
                        // The descriptor is closed right after decoding, and a failed close does
                        // not affect the returned bitmap.
                        fd.close();
                    } catch (IOException ioe) {
                        // ignore
                    }

                    return scaleBitmap(context, wallpaperBitmap, width, height);
                } else {
                    // Load the wallpaper at its native dimension
                    Bitmap wallpaperBitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, null);

                    try {
                        fd.close();
                    } catch (IOException ioe) {
                        // ignore
                    }

                    if (wallpaperBitmap != null) {
                        wallpaperBitmap.setDensity(DisplayMetrics.DENSITY_DEVICE);
                    }

                    return wallpaperBitmap;
                }
            }

            // Null when the service hands back no descriptor or the binder call throws
            // RemoteException.
            return null;
        } catch (RemoteException e) {
            return null;
        }
    }

    private static final Bitmap loadDefaultWallpaper(final Context context, final WallpaperManager wallpaperMgr) {
        try {
            // framework drawable resource id
            InputStream is = context.getResources().openRawResource(17302046);
            IWallpaperManager binder = wallpaperMgr.getIWallpaperManager();

            if (is != null) {
                // Size hints come from the binder for this context's display; a zero or negative
                // hint skips scaling.
                int width = binder.getWidthHint(context.getDisplayId());
                int height = binder.getHeightHint(context.getDisplayId());

                if ((width > 0) && (height > 0)) {
                    BitmapFactory.Options options = BitmapUtils.optimizeOptions(null);
                    Bitmap wallpaperBitmap = BitmapFactory.decodeStream(is, null, options);

                    try {
                        is.close();
                    } catch (IOException ioe) {
                        // ignore
                    }

                    try {
                        // An allocation failure in scaleBitmap happens before it recycles its
                        // input, so the unscaled decode is still valid to return here.
                        return scaleBitmap(context, wallpaperBitmap, width, height);
                    } catch (OutOfMemoryError e) {
                        Log.w("Launcher.WallpaperUtils", "Can't generate default bitmap", e);
                        return wallpaperBitmap;
                    }
                } else {
                    Bitmap wallpaperBitmap = BitmapFactory.decodeStream(is, null, null);

                    try {
                        is.close();
                    } catch (IOException ioe) {
                        // ignore
                    }

                    if (wallpaperBitmap != null) {
                        wallpaperBitmap.setDensity(DisplayMetrics.DENSITY_DEVICE);
                    }

                    return wallpaperBitmap;
                }
            }

            return null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public static final Bitmap loadWallpaper(final Context context) {
        Bitmap wallpaper = null;
        final WallpaperManager wallpaperMgr = WallpaperHelper.getWallpaperManager(context);

        try {
            // Only a BitmapDrawable yields a bitmap; any other drawable leaves wallpaper null and
            // falls through to the fallbacks.
            final Drawable wallpaperDrawable = wallpaperMgr.getDrawable();
            if (wallpaperDrawable instanceof BitmapDrawable) {
                wallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            }
        } catch (OutOfMemoryError e1) {
            // Free memory and try once more
            LauncherUtils.runGc();

            // A second OutOfMemoryError is swallowed, leaving wallpaper null for the fallbacks
            // below.
            try {
                final Drawable wallpaperDrawable = wallpaperMgr.getDrawable();
                if (wallpaperDrawable instanceof BitmapDrawable) {
                    wallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                }
            } catch (OutOfMemoryError e2) {

            }
        } catch (Throwable e) {
            // Other failures are only logged, and the fallbacks still run.
            Log.e("Launcher.WallpaperUtils", "Failed to load the wallpaper by system.", e);
        }

        if (null == wallpaper) {
            try {
                // The default resource is tried only when the live path yields null. Any throwable
                // from either path, including out-of-memory, ends in the catch below with
                // wallpaper still null.
                wallpaper = loadLiveWallpaper(context, wallpaperMgr);
                if (null == wallpaper) {
                    wallpaper = loadDefaultWallpaper(context, wallpaperMgr);
                }
            } catch (Throwable e) {
                Log.e("Launcher.WallpaperUtils", "Failed to load the wallpaper by custom.", e);
            }
        }

        if (null != wallpaper) {
            Bitmap redrawedWallpaper = null;
            final int screenHeight = DisplayUtils.getScreenHeight(context);
            final int screenWidth = DisplayUtils.getScreenWidth(context);
            // In both orientations the wallpaper height is compared with the longer screen side.
            // Within 90% to 110% of it, the bitmap keeps its size and is only converted from
            // ARGB_8888 to RGB_565; a long side of 1280 accepts heights 1152 to 1408.
            if (screenWidth < screenHeight) {
                if ((wallpaper.getHeight() >= (int) (screenHeight * 0.9)) && (wallpaper.getHeight() <= (int) (screenHeight * 1.1))) {
                    if (wallpaper.getConfig() == Bitmap.Config.ARGB_8888) {
                        // RGB_565 takes half the memory of ARGB_8888.
                        redrawedWallpaper = BitmapUtils.redrawBitmap(wallpaper, wallpaper.getWidth(), wallpaper.getHeight(), Bitmap.Config.RGB_565);
                    }
                } else {
                    // Twice the screen width unless a live wallpaper is used.
                    final int expectWidth;
                    if (!LauncherPreferences.isLiveWallpaper(context)) {
                        expectWidth = screenWidth * 2;
                    } else {
                        expectWidth = screenWidth;
                    }
                    // Otherwise the target is the long side as height and twice the short side as
                    // width, or once when LauncherPreferences reports a live wallpaper. For
                    // example, a 720x1280 screen gives 1440x1280.
                    redrawedWallpaper = BitmapUtils.redrawBitmap(wallpaper, expectWidth, screenHeight, Bitmap.Config.RGB_565);
                }
            } else {
                if ((wallpaper.getHeight() >= (int) (screenWidth * 0.9)) && (wallpaper.getHeight() <= (int) (screenWidth * 1.1))) {
                    if (wallpaper.getConfig() == Bitmap.Config.ARGB_8888) {
                        // RGB_565 takes half the memory of ARGB_8888.
                        redrawedWallpaper = BitmapUtils.redrawBitmap(wallpaper, wallpaper.getWidth(), wallpaper.getHeight(), Bitmap.Config.RGB_565);
                    }
                } else {
                    // Twice the screen height unless a live wallpaper is used.
                    final int expectWidth;
                    if (!LauncherPreferences.isLiveWallpaper(context)) {
                        expectWidth = screenHeight * 2;
                    } else {
                        expectWidth = screenHeight;
                    }
                    // The landscape arguments are swapped so the target is still twice the short
                    // side by the long side; a 1280x720 screen also gives 1440x1280.
                    redrawedWallpaper = BitmapUtils.redrawBitmap(wallpaper, expectWidth, screenWidth, Bitmap.Config.RGB_565);
                }
            }

            // Nothing is replaced when redrawBitmap returns null or the same object.
            if (null != redrawedWallpaper && redrawedWallpaper != wallpaper) {
                Object sGlobals = LauncherUtils.getPrivateField(null, WallpaperManager.class, "sGlobals");
                /**
                 * Recycle the old bitmap only if the new one could be handed to the system WallpaperManager.
                 */
                if (null != sGlobals && LauncherUtils.setPrivateField(sGlobals, sGlobals.getClass(), "mWallpaper", redrawedWallpaper)) {
                    BitmapUtils.recycleBitmap(wallpaper);
                }
                // The redrawn copy is returned even when it could not be stored in the manager;
                // the original is then left unrecycled.
                wallpaper = redrawedWallpaper;
            }
        }

        // Null when all three sources yield nothing.
        return wallpaper;
    }
}
