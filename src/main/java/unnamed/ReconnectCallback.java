/*
 * Completion sink for setCurrentTheme's repository save; the result code is ignored.
 */
package unnamed;

class ReconnectCallback implements EntryUpdateCallback {
    final ThemeManager owner;

    ReconnectCallback(ThemeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode) {
    }
}
