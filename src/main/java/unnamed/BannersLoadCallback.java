package unnamed;

import com.qihoo360.ilauncher.theme.components.BannersView;

/**
 * Bitmap listener, for banners.
 * 
 */
public class BannersLoadCallback extends EmptyTaskListener {
    /**
     * Banners view.
     */
    final BannersView banners;

    /**
     * Construct.
     * 
     * @param view Banners view
     */
    public BannersLoadCallback(BannersView view) {
        this.banners = view;
    }

    @Override
    public void onBitmapLoaded(BitmapItem item) {
        BannersView.handleImageLoaded(banners, item);
    }
}
