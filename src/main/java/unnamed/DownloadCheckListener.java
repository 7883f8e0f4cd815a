package unnamed;

import com.qihoo360.ilauncher.theme.components.ThemeDetailDownloadButton;

/**
 * Listener to check whether the theme is downloaded.
 *
 */
public class DownloadCheckListener implements ThemeInfoListener {
    /**
     * Theme id and download button.
     */
    final String themeId;
    final ThemeDetailDownloadButton button;

    /**
     * Construct.
     *
     * @param button Download button
     * @param themeId Theme id
     */
    public DownloadCheckListener(ThemeDetailDownloadButton button, String themeId) {
        this.button = button;
        this.themeId = themeId;
    }

    @Override
    public void onThemeInfo(int status, UserInfo info) {
        if (status == 1 && info != null && info.isLoggedIn()) {
            ThemeManager.getInstance(button.getContext().getApplicationContext()).getCurrentTheme(
                    new DownloadResultListener(this));
        }
    }
}
