/*
 * Runnable that stores a loaded bitmap as the activity's main bitmap, shows it in the item image
 * view and hides the accompanying text view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeDetailImageSetter implements Runnable {

    final ThemeOnlineDetailActivity activity;
    final BitmapItem item;

    public ThemeDetailImageSetter(ThemeOnlineDetailActivity context, BitmapItem b) {
        activity = context;
        item = b;
    }

    @Override
    public void run() {
        // Skips everything when the activity is finishing or the bitmap is missing or recycled.
        if (!activity.isFinishing() && item.bitmap != null && !item.bitmap.isRecycled()) {
            ThemeOnlineDetailActivity.setMainBitmap(activity, item.bitmap);
            ThemeOnlineDetailActivity.getItemImage(activity).setImageBitmap(item.bitmap);
            ThemeOnlineDetailActivity.getItemImageText(activity).setVisibility(View.GONE);
        }
    }
}
