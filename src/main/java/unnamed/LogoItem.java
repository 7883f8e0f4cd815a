/*
 * Pairs a ring with its image view and supplies the ring's large logo URL, or null when no ring is
 * set.
 */
package unnamed;

import android.widget.ImageView;

public class LogoItem extends BitmapItem {
    public Ring item;

    public ImageView   imageView;

    @Override
    public String getUrl() {
        if (item != null)
            return item.getLargeLogoUrl();
        return null;
    }

}
