/*
 * Keeps one activity's cached wallpaper bitmap and sets the activity window's pixel format to
 * match it. refresh either loads a bitmap through WallpaperLoader or, when WallpaperHelper reports
 * a live wallpaper, drops the cache and makes the window transparent. getBitmap reloads lazily
 * when the cache is null or recycled. The remaining methods pass offsets and tap or drop commands
 * to WallpaperManager, and checkWallpaperChanged compares the cache with the manager's internal
 * bitmap before refreshing.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Window;

import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

public class WallpaperController {
    private final Context context;
    private final Activity activity;
    private final WallpaperManager wallpaperManager;
    /**
     * Null after a live-wallpaper refresh or after a renew without dirty preferences;
     * isBitmapEmpty reports exactly this.
     */
    private Bitmap cachedBitmap;

    public WallpaperController(Activity activity) {
        this.context = activity;
        this.activity = activity;
        wallpaperManager = WallpaperHelper.getWallpaperManager(context);
    }

    public final boolean isBitmapEmpty() {
        return null == this.cachedBitmap;
    }

    /**
     * Apply window format
     *
     * @param context Context
     * @param window  window
     */
    public static final void applyWindowFormat(final Context context, final Window window) {
        // Mode value 1 or DeviceUtils.prefersRgba8888Window selects RGBA_8888, anything else
        // RGB_565; setFormat is called only when the format actually changes.
        final boolean optimizedMode = LauncherPreferences.getRenderPerformanceMode(context) == 1;
        if (DeviceUtils.prefersRgba8888Window() || optimizedMode) {
            if (window.getAttributes().format != PixelFormat.RGBA_8888) {
                window.setFormat(PixelFormat.RGBA_8888);
            }
        } else {
            if (window.getAttributes().format != PixelFormat.RGB_565) {
                window.setFormat(PixelFormat.RGB_565);
            }
        }
    }

    /**
     * Refresh wallpaper
     *
     * @param renew renew wallpaper
     */
    public final void refresh(final boolean renew) {
        if (renew || !WallpaperHelper.isLiveWallpaperSet(context)) {
            // A renew with LauncherPreferences.isDirty false only clears the cache, leaving
            // getBitmap to reload it later. Otherwise, a load that returns null keeps the previous
            // bitmap.
            if (renew && !LauncherPreferences.isDirty()) {
                cachedBitmap = null;
            } else {
                final Bitmap tmpBitmap = WallpaperLoader.loadWallpaper(context);
                if (null != tmpBitmap) {
                    cachedBitmap = tmpBitmap;
                }
            }

            applyWindowFormat(context, activity.getWindow());
            activity.getWindow().setBackgroundDrawable(null);
        } else {
            // Reached only when renew is false and a live wallpaper is set.
            cachedBitmap = null;
            activity.getWindow().setFormat(PixelFormat.TRANSPARENT);
            activity.getWindow().setBackgroundDrawable(null);
        }
    }

    /**
     * Get bitmap
     *
     * @return bitmap
     */
    public final Bitmap getBitmap() {
        if ((null == cachedBitmap) || cachedBitmap.isRecycled()) {
            cachedBitmap = WallpaperLoader.loadWallpaper(context);
        }
        return cachedBitmap;
    }

    /**
     * Update wallpaper offset
     *
     * @param workspace Workspace
     */
    public final void updateWallpaperOffset(final Workspace workspace) {
        boolean needUpdateWallpaperOffset = false;
        // Offsets are sent only when no bitmap is cached and the workspace has editable screens.
        if (isBitmapEmpty() && workspace.hasEditableScreens()) {
            needUpdateWallpaperOffset = true;
        } else if (!workspace.hasEditableScreens()) {
            needUpdateWallpaperOffset = false;
        }

        if (needUpdateWallpaperOffset) {
            final IBinder windowToken = workspace.getWindowToken();
            if (null != windowToken) {
                final int defaultWallpaperWidth = workspace.getWidth() * workspace.getChildCount();
                // The offset is the view centre divided by the total width of all screens, clamped
                // to 0..1. For example, width 720, 5 screens and scrollX 1440 give (1440 + 360) /
                // 3600 = 0.5, with offset steps of 1/5.
                final float offset = Math.max(0f, Math.min((workspace.getScrollX() + workspace.getWidth() / 2) * 1.0f / defaultWallpaperWidth, 1));
                wallpaperManager.setWallpaperOffsetSteps(1.0f / (workspace.getChildCount()), 0);
                wallpaperManager.setWallpaperOffsets(windowToken, offset, 0);
            }
        }
    }

    public final void sendTapCommand(final Workspace workspace, final int x, final int y) {
        wallpaperManager.sendWallpaperCommand(workspace.getWindowToken(), WallpaperManager.COMMAND_TAP, x, y, 0, null);
    }

    /**
     * For live wallpaper, we need to send drop commands.
     *
     * @param container CellLayout
     * @param x         x
     * @param y         y
     */
    public final void sendDropCommand(final WorkspaceCellLayout container, final int x, final int y) {
        wallpaperManager.sendWallpaperCommand(container.getWindowToken(), WallpaperManager.COMMAND_DROP, x, y, 0, null);
    }

    /**
     * Refresh wallpaper if we have already loaded a wallpaper
     */
    public final void refreshIfLoaded() {
        // Has no effect until a bitmap is cached. With a live wallpaper it runs refresh(false);
        // otherwise it only reapplies the window format.
        if (null != cachedBitmap) {
            if (WallpaperHelper.isLiveWallpaperSet(context)) {
                refresh(false);
            } else {
                applyWindowFormat(context, activity.getWindow());
            }
        }
    }

    /**
     * Drop the cached bitmap unless it is the one held by the system WallpaperManager, then refresh.
     */
    public final void checkWallpaperChanged() {
        boolean needRefresh = false;
        Object sGlobals = LauncherUtils.getPrivateField(null, WallpaperManager.class, "sGlobals");
        if (null != sGlobals) {
            final Object wallpaperOfSystem = LauncherUtils.getPrivateField(sGlobals, sGlobals.getClass(), "mWallpaper");
            // This is an identity check: the cache survives only if it is the very object held in
            // the manager's mWallpaper. If sGlobals cannot be read, the cache is always recycled
            // and dropped before the refresh.
            if (wallpaperOfSystem != cachedBitmap) {
                needRefresh = true;
            }
        } else {
            needRefresh = true;
        }

        if (needRefresh) {
            BitmapUtils.recycleBitmap(cachedBitmap);
            cachedBitmap = null;
        }

        refresh(false);
    }
}
