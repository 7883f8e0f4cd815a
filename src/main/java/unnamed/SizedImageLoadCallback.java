/*
 * Image-load listener for a gallery slot near the current one. Every loaded bitmap is cached under
 * its full URL. It is shown in the given image view only if the slot is still at the same offset
 * from the current index.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class SizedImageLoadCallback extends SimpleImageListener {

    final WallpaperViewDetailImageActivity activity;
    final int position;
    final int offset;
    final String key;
    final ImageView imageView;

    public SizedImageLoadCallback(WallpaperViewDetailImageActivity activity, int position,
                                  int offset, String key, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.offset = offset;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(String fullUrl, Bitmap b, boolean isCached) {
        WallpaperViewDetailImageActivity.getBitmapCache(activity).putBitmap(fullUrl, b);
        // Example: position 5 with offset 1 displays only while the current index is 4. Display is
        // also skipped when the bitmap cache already holds an entry for key.
        if ((position - WallpaperViewDetailImageActivity.getGallery(activity).getCurrentIndex()) == offset
                && !WallpaperViewDetailImageActivity.getBitmapCache(activity).isCached(key)) {
            imageView.setImageBitmap(b);
        }
    }
}
