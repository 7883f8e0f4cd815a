/*
 * Receives the list of current themes and, when the checked theme is in it, posts a
 * ShowDownloadedTask to the download button so the button switches to its downloaded state on the
 * UI thread.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.components.ThemeDetailDownloadButton;

/**
 * Update download button if theme has been downloaded.
 *
 */
class DownloadResultListener implements CurrentThemeListener {
    /**
     * Owner.
     */
    final DownloadCheckListener parent;

    /**
     * Construct.
     *
     * @param downloadCheckListener Owner
     */
    DownloadResultListener(DownloadCheckListener downloadCheckListener) {
        this.parent = downloadCheckListener;
    }

    @Override
    public void onThemeResult(int status, ParcelableStringList themes) {
        if (ThemeUtils2.isThemeInList(parent.button.getContext(), parent.themeId, themes)) {
            // The button may have been bound to another theme while the request ran, so the update
            // happens only if its theme code still matches.
            if (parent.themeId.equals(ThemeDetailDownloadButton.getTheme(parent.button).code)) {
                ThemeDetailDownloadButton.getDownloadButton(parent.button).post(new ShowDownloadedTask(this));
            }
        }
    }
}
