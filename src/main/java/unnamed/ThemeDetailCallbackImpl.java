package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

/**
 * The online detail page's download button listener: a download tap downloads (or applies, when
 * the theme is already there), an apply tap applies; state changes need nothing more here.
 */
public class ThemeDetailCallbackImpl implements ThemeListener {
    final ThemeOnlineDetailActivity activity;

    public ThemeDetailCallbackImpl(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeLoaded(ThemeDetail theme) {
        ThemeOnlineDetailActivity.dispatchDownloadOrApply(activity, theme);
    }

    @Override
    public void onError(String code, int state) {
    }

    @Override
    public void onThemeUpdated(ThemeDetail theme) {
        ThemeOnlineDetailActivity.dispatchApplyTheme(activity, theme);
    }
}
