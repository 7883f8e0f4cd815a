/*
 * Receives code 1 with a UserInfo on success, or 0 with null.
 */
package unnamed;

public interface ThemeInfoListener {
    void onThemeInfo(int resultCode, UserInfo userInfo);
}
