/*
 * Bridges the repository's removal result to a StringResultListener, mapping code 1 to 1 and every
 * other code to 0, and always passes back the theme name given at construction.
 */
package unnamed;

class ApplyNamedCallback implements RemoveEntryCallback {
    final ThemeManager owner;
    final StringResultListener listener;
    final String themeName;

    ApplyNamedCallback(ThemeManager owner, StringResultListener listener, String themeName) {
        this.owner = owner;
        this.listener = listener;
        this.themeName = themeName;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 1) {
            listener.onStringResult(1, themeName);
        } else {
            listener.onStringResult(0, themeName);
        }
    }
}
