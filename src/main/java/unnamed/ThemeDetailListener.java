/*
 * Passes a finished bitmap load on to the online detail activity. Among the EmptyTaskListener
 * events, the bitmap-loaded one is the only one overridden here.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDetailListener extends EmptyTaskListener {
    final ThemeOnlineDetailActivity activity;

    public ThemeDetailListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(BitmapItem item) {
        ThemeOnlineDetailActivity.dispatchMainBitmapLoaded(activity, item);
    }
}
