/*
 * Used for resource loads: forwards the loaded bitmap to an asynchronous wallpaper set with no
 * default item, so onFinish gets a new empty item or null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

final class WallpaperApplyCallback implements LoadCallback {
    final Context context;
    final WallpaperListener listener;

    WallpaperApplyCallback(Context ctx, WallpaperListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int resId, Object tag) {
        WallpaperApplier.setBitmapAsync(context, bitmap, null, listener);
    }
}
