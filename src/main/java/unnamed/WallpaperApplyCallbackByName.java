/*
 * Used for file-path loads: like the resource callback, it ignores resId and tag and forwards the
 * bitmap to setBitmapAsync with no default item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

final class WallpaperApplyCallbackByName implements LoadCallback {
    final Context context;
    final WallpaperListener listener;

    WallpaperApplyCallbackByName(Context ctx, WallpaperListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int resId, Object tag) {
        WallpaperApplier.setBitmapAsync(context, bitmap, null, listener);
    }
}
