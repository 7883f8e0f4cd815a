/*
 * Passes a finished bitmap load on to the online preview activity. Among the EmptyTaskListener
 * events, the bitmap-loaded one is the only one overridden here.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlinePreviewActivity;

public class ThemePreviewListener extends EmptyTaskListener {
    final ThemeOnlinePreviewActivity activity;

    public ThemePreviewListener(ThemeOnlinePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(BitmapItem item) {
        ThemeOnlinePreviewActivity.dispatchItemLoaded(activity, item);
    }
}
