// Stand-in for the API 36 class android.app.wallpaper.WallpaperDescription. Robolectric 4.18.1's
// wallpaper shadow names it in method signatures, and the SDK 35 android-all jar lacks it, so
// WallpaperManager could not even be created. Only what that shadow calls; its SDK 36 paths never
// run on SDK 35.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    private final SparseArray<Rect> cropHints = new SparseArray<Rect>();

    public SparseArray<Rect> getCropHints() {
        return cropHints;
    }
}
