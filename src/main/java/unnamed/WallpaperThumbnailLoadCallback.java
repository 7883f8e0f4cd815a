/*
 * Load callback for a nearby gallery thumbnail. It stores each loaded bitmap on the local
 * wallpaper item held in callback. It shows the bitmap in imageView only while the index keeps the
 * same offset from the gallery's current index.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperThumbnailLoadCallback implements LoadCallback {

    final WallpaperViewDetailImageActivity activity;
    final LocalWallpaperItem callback;
    final int position;
    final ImageView imageView;

    public WallpaperThumbnailLoadCallback(WallpaperViewDetailImageActivity activity,
                                  LocalWallpaperItem callback, int position, ImageView imageView) {
        this.activity = activity;
        this.callback = callback;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int index, Object extra) {
        // 将缩略图设置给壁纸
        callback.setThumbnail(bitmap);
        // 将缩略图设置给图片视图
        if ((index - WallpaperViewDetailImageActivity.getGallery(activity).getCurrentIndex()) == position) {
            // Here position acts as an offset. Example: position -1 with index 2 shows only while
            // the current index is 3, and the item keeps the thumbnail either way.
            imageView.setImageBitmap(bitmap);
        }
    }
}
