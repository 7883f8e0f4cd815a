/*
 * Completion sink for selectTheme's repository call; the result code is ignored.
 */
package unnamed;

class RefreshCallback implements EntryUpdateCallback {
    final ThemeManager owner;

    RefreshCallback(ThemeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode) {
    }
}
