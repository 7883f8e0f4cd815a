/*
 * Load callback for a full-size wallpaper file, started by WallpaperMessageHandler. It caches the
 * bitmap under the item's full URL and shows it if that position is still current. In the
 * downloading state on a non-WIFI network, it clears that state and saves the item's thumbnail
 * with a ThumbnailCopyTask, whose callback then applies the bitmap. Otherwise it enables preview
 * and the set button. The load task is cleared at the end.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

import java.io.File;

class WallpaperSaveCallback implements LoadCallback {

    final WallpaperMessageHandler handler;
    final WallpaperItem item;
    final String path;

    WallpaperSaveCallback(WallpaperMessageHandler handler, WallpaperItem item, String path) {
        this.handler = handler;
        this.item = item;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(final Bitmap b, int position, Object tag) {
        // 放入BitmapCache缓存中
        WallpaperViewDetailImageActivity.getBitmapCache(handler.activity).putBitmap(item.getFullUrl(), b);
        // 如果查看的图片与加载的图片为同一张，则设置预览为加载后的大图
        if (position == WallpaperViewDetailImageActivity.getGallery(handler.activity).getCurrentIndex()) {
            if (b != null) {
                WallpaperViewDetailImageActivity.getImageView(handler.activity).setImageBitmap(b);
            }

            // 非WIFI网络下先保存缩略图，再设置壁纸
            if (WallpaperViewDetailImageActivity.isDownloadingState(handler.activity)
                    && !"WIFI".equals(WallpaperViewDetailImageActivity.getNetworkType(handler.activity))) {
                // Clearing the flag first means a later load for this activity takes the
                // enable-buttons branch, unless the flag is set again.
                WallpaperViewDetailImageActivity.setDownloading(handler.activity, false);
                // Example: a path ending in /c.jpg gives fileName c.jpg, so the thumbnail is
                // written to the local thumbnail dir plus c.jpg.
                String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
                String thumbnailPath = WallpaperFiles.getLocalThumbnailDir() + fileName;
                ThumbnailCopyCallback inner = new CopyResultCallback(this, b);
                final ThumbnailCopyTask copyTask = new ThumbnailCopyTask(handler.activity, inner, handler.activity);
                // The null source sends the task to its bitmap branch, which requires the third
                // element to be a Bitmap.
                copyTask.execute(new Object[]{null, new File(thumbnailPath), item.getThumbnail()});
            } else {
                WallpaperViewDetailImageActivity.setPreviewEnabled(handler.activity, true);
                WallpaperViewDetailImageActivity.updateSetButtonFor(handler.activity, true);
            }

        } else {
            if (b != null) {
                b.recycle();
            }
        }
        WallpaperViewDetailImageActivity.setLoadTask(handler.activity, null);
    }
}
