/*
 * Bitmap item for the online theme detail screen that carries a public title and id.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeImageItem extends BitmapItem {
    final ThemeOnlineDetailActivity activity;
    public String title;
    public String id;

    public ThemeImageItem(ThemeOnlineDetailActivity activity, String title, String id) {
        this.activity = activity;
        this.title = title;
        this.id = id;
    }

    /**
     * The id string is what this item reports as its URL.
     */
    @Override
    public String getUrl() {
        return this.id;
    }
}
