/*
 * Finishes the non-WIFI path started by WallpaperSaveCallback. When the thumbnail copy reports
 * back, it cancels the activity's pending set task and starts applying the already loaded bitmap
 * for the parent's item.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

class CopyResultCallback implements ThumbnailCopyCallback{

    final WallpaperSaveCallback parent;
    final Bitmap bitmap;

    CopyResultCallback(WallpaperSaveCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(boolean success) {
        // Runs for both outcomes: success is not checked, so the bitmap is applied whether or not
        // the copy worked.
        WallpaperViewDetailImageActivity.cancelSetTask(parent.handler.activity);
        WallpaperViewDetailImageActivity.setLocalSetTask(parent.handler.activity,
                WallpaperApplier.setBitmapAsync(parent.handler.activity, bitmap, parent.item,
                        parent.handler.activity));
    }
}
