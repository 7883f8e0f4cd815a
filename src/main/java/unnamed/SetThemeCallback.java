/*
 * Forwards the repository's selected-package result to a StringResultListener: code 1 with the
 * value on success, otherwise 0 with null.
 */
package unnamed;

class SetThemeCallback implements StringResultCallback {
    final ThemeManager owner;
    final StringResultListener listener;

    SetThemeCallback(ThemeManager owner, StringResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String value) {
        if (resultCode == 1) {
            listener.onStringResult(1, value);
        } else {
            listener.onStringResult(0, null);
        }
    }
}
