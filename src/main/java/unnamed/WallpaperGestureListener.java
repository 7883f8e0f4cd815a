/*
 * Gesture listener for the detail screen. A double tap switches the main image and its left and
 * right neighbours between modes 0 and 1 together, and a confirmed single tap toggles the overlay
 * panels. Both gestures are ignored while touchLocked is set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WallpaperViewDetailImageActivity activity;

    public WallpaperGestureListener(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean result = false;
        // 双击切换图片显示模式
        if (!activity.touchLocked) {
            // Only modes 0 and 1 are switched. Any other mode is left unchanged, yet the tap is
            // still reported as consumed.
            if (WallpaperViewDetailImageActivity.getImageView(activity).getMode() == 0) {
                WallpaperViewDetailImageActivity.getImageView(activity).setMode(1);
                WallpaperViewDetailImageActivity.getImageLeft(activity).setMode(1);
                // The neighbours follow the main view, so all three stay in the same mode.
                WallpaperViewDetailImageActivity.getImageRight(activity).setMode(1);
            } else if (WallpaperViewDetailImageActivity.getImageView(activity).getMode() == 1) {
                WallpaperViewDetailImageActivity.getImageView(activity).setMode(0);
                WallpaperViewDetailImageActivity.getImageLeft(activity).setMode(0);
                WallpaperViewDetailImageActivity.getImageRight(activity).setMode(0);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean result = false;
        if (!activity.touchLocked) {
            // Reports whatever togglePanels returns as the handled flag.
            result = WallpaperViewDetailImageActivity.getOverlayController(activity).togglePanels();
        }
        return result;
    }
}
