/*
 * Runnable that shows one loaded thumbnail in the image container's child at the given position
 * and records the bitmap in the activity's preview list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

import java.util.ArrayList;

public class ThemeDetailThumbnailSetter implements Runnable {

    final ThemeOnlineDetailActivity activity;
    final BitmapItem item;
    final int position;

    public ThemeDetailThumbnailSetter(ThemeOnlineDetailActivity context, BitmapItem b, int i) {
        activity = context;
        item = b;
        position = i;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && item.bitmap != null && !item.bitmap.isRecycled()) {
            View view = ThemeOnlineDetailActivity.getImageContainer(activity).getChildAt(position);
            ImageView image = (ImageView) view.findViewById(ResourceIds.image);
            // The text view is hidden even when no image view is found under the child.
            view.findViewById(ResourceIds.text).setVisibility(View.GONE);
            if (image != null) {
                // The preview list is created lazily when the first thumbnail is shown.
                if (ThemeOnlineDetailActivity.getPreviewBitmaps(activity) == null) {
                    ThemeOnlineDetailActivity.setPreviewBitmaps(activity, new ArrayList());
                }
                // Bitmaps are appended in the order the runnables execute, so a list index need
                // not match the child position.
                ThemeOnlineDetailActivity.getPreviewBitmaps(activity).add(item.bitmap);
                image.setImageBitmap(item.bitmap);
            }
        }
    }
}
