/*
 * Forwards the repository's current-widget result to a ThemeInfoListener: code 1 with the
 * UserInfo, otherwise 0 with null.
 */
package unnamed;

class ThemeInfoCallback implements ObjectResultCallback {
    final ThemeManager owner;
    final ThemeInfoListener listener;

    ThemeInfoCallback(ThemeManager owner, ThemeInfoListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, UserInfo result) {
        if (resultCode == 1) {
            listener.onThemeInfo(1, result);
        } else {
            listener.onThemeInfo(0, null);
        }
    }
}
