/*
 * Load callback for the main preview. It caches each loaded bitmap and shows it if its position is
 * still the gallery's current index, then enables preview and the set button. Last, it clears the
 * activity's load task.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class ThumbnailApplyCallback implements LoadCallback {

    final WallpaperViewDetailImageActivity activity;

    public ThumbnailApplyCallback(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap b, int pos, Object extra) {
        // Local wallpapers are cached under the extra value and remote ones under the item's full
        // URL. Lookups have to use the same key.
        if (WallpaperViewDetailImageActivity.isLocal(activity)) {
            WallpaperViewDetailImageActivity.getBitmapCache(activity).putBitmap(extra, b);
        } else {
            WallpaperViewDetailImageActivity.getBitmapCache(activity).putBitmap(activity.wallpapers.get(pos).getFullUrl(), b);
        }
        if (pos == WallpaperViewDetailImageActivity.getGallery(activity).getCurrentIndex()) {
            // A null bitmap is still cached and still clears the load task, but it leaves the view
            // and the buttons unchanged.
            if (b != null) {
                WallpaperViewDetailImageActivity.getImageView(activity).setImageBitmap(b);
                WallpaperViewDetailImageActivity.setPreviewEnabled(activity, true);
                WallpaperViewDetailImageActivity.updateSetButtonFor(activity, true);
            }
        }
        WallpaperViewDetailImageActivity.setLoadTask(activity, null);
    }
}
