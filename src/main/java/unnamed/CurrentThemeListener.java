/*
 * Receives the current theme list with code 1, or code 0 and null.
 */
package unnamed;

public interface CurrentThemeListener {
    void onThemeResult(int resultCode, ParcelableStringList themeList);
}
