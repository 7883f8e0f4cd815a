/*
 * When a thumbnail copy reports back, this callback does one of two things. On success it starts
 * applying the drawable now shown in the activity's main image view as the wallpaper for item. On
 * failure it has the activity show its set-failure message.
 */
package unnamed;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class ApplyWallpaperCallback implements ThumbnailCopyCallback {

    final WallpaperViewDetailImageActivity activity;
    final WallpaperItem item;

    public ApplyWallpaperCallback(WallpaperViewDetailImageActivity activity, WallpaperItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The previous set task is cancelled before a new one is stored, so only one apply
            // task is held on the activity at a time.
            WallpaperViewDetailImageActivity.cancelSetTask(activity);
            WallpaperViewDetailImageActivity.setLocalSetTask(activity, WallpaperApplier.setDrawableAsync(activity,
                    WallpaperViewDetailImageActivity.getImageView(activity).getDrawable(), item, activity));
        } else {
            WallpaperViewDetailImageActivity.showSetFailure(activity);
        }
    }
}
