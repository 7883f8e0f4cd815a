/*
 * A Runnable that shows a loaded banner bitmap in the banners view. It finds the child tagged with
 * the item's data, sets the bitmap as the image background, records it in the view's bitmap list
 * and hides that child's text label.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.theme.components.BannersView;

import java.util.ArrayList;

/**
 * Update theme banner in the UI thread.
 *
 */
public class BannerImageTask implements Runnable {

    /**
     * Banners view and item.
     */
    final BannersView banners;
    final ThemeItemWrapper item;

    /**
     * Construct.
     *
     * @param view Banners view
     * @param data Item data
     */
    public BannerImageTask(BannersView view, ThemeItemWrapper data) {
        this.banners = view;
        this.item = data;
    }

    @Override
    public void run() {
        // If no child carries this tag, for example because the banner was removed, the task does
        // nothing.
        View child = banners.findViewWithTag(item.item);
        if (child != null) {
            // Null or recycled bitmaps are skipped, since drawing a recycled bitmap fails.
            if (item.bitmap != null && !item.bitmap.isRecycled()) {
                // The list on the view is created lazily the first time a bitmap is applied.
                if (BannersView.getBitmaps(banners) == null) {
                    BannersView.setBitmaps(banners, new ArrayList<Bitmap>());
                }
                BannersView.getBitmaps(banners).add(item.bitmap);
                ((ImageView) child.findViewById(R.id.image)).setBackgroundDrawable(
                        new BitmapDrawable(banners.getResources(), item.bitmap));
                // The text is hidden only when an image was applied, so a failed load leaves the
                // text showing.
                child.findViewById(R.id.text).setVisibility(View.GONE);
            }
        }
    }
}
