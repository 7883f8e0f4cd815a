package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.Launcher;

/**
 * Answers wallpaper offset queries with a result broadcast.
 */
public class WallpaperOffsetQuery {
    /**
     * Handle wallpaper offset query.
     *
     * @param context  Context
     * @param intent   Intent
     * @param launcher Launcher
     */
    public static void handleWallpaperOffsetQuery(final Context context, Intent intent, Launcher launcher) {
        // Missing dimensions make computeWallpaperOffsets fall back to the desired dimensions.
        // Offsets are always computed for screen 0.
        int[] dimensions = intent.getIntArrayExtra("extra_wallpaper_dimens");

        int[] offset = new int[2];
        boolean requestFullscreen = intent.getBooleanExtra("extra_request_fullscreen", true);
        WallpaperRenderer.computeWallpaperOffsets(launcher.getWorkspace(), 0, dimensions, offset, requestFullscreen);

        // The reply reuses the incoming intent and all its extras, under the result action.
        intent.putExtra("extra_request_fullscreen", requestFullscreen);
        intent.putExtra("extra_result", offset);
        intent.setAction("com.qihoo360.ilauncher.action.QUERY_WALLPAPER_OFFSET_RESULT");
        context.sendBroadcast(intent);
    }
}
