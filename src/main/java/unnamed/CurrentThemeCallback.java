/*
 * Receives the repository's default entry list for ThemeManager, caching it on success so later
 * getCurrentTheme calls answer without the repository, and clearing the cache on failure.
 */
package unnamed;

class CurrentThemeCallback implements AppResultCallback {
    final ThemeManager owner;
    final CurrentThemeListener listener;

    CurrentThemeCallback(ThemeManager owner, CurrentThemeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, ParcelableStringList items) {
        if (resultCode == 1) {
            owner.themeList = items;
            listener.onThemeResult(1, items);
        } else {
            owner.themeList = null;
            listener.onThemeResult(0, null);
        }
    }
}
