/*
 * Callback that receives a ThemeItem2 once its load has completed.
 */
package unnamed;

public interface ItemLoadCallback {
    void onItemLoaded(ThemeItem2 theme);
}
