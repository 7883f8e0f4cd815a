/*
 * Routes theme detail results back to the online detail activity. A loaded detail is shown, and an
 * updated detail goes on to download or apply.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDetailLoadCallback implements ThemeDetailCallback {
    final ThemeOnlineDetailActivity activity;

    public ThemeDetailLoadCallback(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeLoaded(ThemeDetail detail) {
        ThemeOnlineDetailActivity.showTheme(activity, detail);
    }

    @Override
    public void onThemeUpdated(ThemeDetail detail) {
        ThemeOnlineDetailActivity.dispatchDownloadOrApply(activity, detail);
    }

    /**
     * Errors are dropped: neither the message nor the code is passed on anywhere.
     */
    @Override
    public void onError(String message, int code) {
    }
}
