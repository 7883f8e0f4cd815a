/*
 * Adds a position, index, to a theme image item built for the online detail activity. The activity
 * is also kept in a field of its own, next to what the parent receives.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeIndexedItem extends ThemeImageItem {
    final ThemeOnlineDetailActivity activity3;
    public int index;

    public ThemeIndexedItem(ThemeOnlineDetailActivity activity, String title, String id, int index) {
        super(activity, title, id);
        this.activity3 = activity;
        this.index = index;
    }
}
