/*
 * Handles a thumbnail copy result for a wallpaper item. On success it cancels any pending set task
 * and starts applying the drawable shown in the main image view. On failure it shows the
 * activity's set-failure message.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class ApplyWallpaperCallbackAlt implements ThumbnailCopyCallback {

    final WallpaperViewDetailImageActivity activity;
    final WallpaperItem item;

    public ApplyWallpaperCallbackAlt(WallpaperViewDetailImageActivity activity,
                                  WallpaperItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            WallpaperViewDetailImageActivity.cancelSetTask(activity);
            // setDrawableAsync receives the activity twice, once as the context and once as its
            // final argument. The returned task is stored so a later apply can cancel it.
            WallpaperViewDetailImageActivity.setLocalSetTask(activity, WallpaperApplier.setDrawableAsync(activity,
                    WallpaperViewDetailImageActivity.getImageView(activity).getDrawable(), item, activity));
        } else {
            WallpaperViewDetailImageActivity.showSetFailure(activity);
        }
    }
}
