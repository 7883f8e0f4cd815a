/*
 * Shows the loaded theme thumbnail in the confirmation screen's image view. It then quits the
 * activity's theme loader, if any, and clears it. Because it touches views, it must run on the UI
 * thread.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.widget.ImageView;

import com.qihoo360.ilauncher.payment.PayConfirmActivity;

public class ThumbnailUpdateTask implements Runnable {
    final PayConfirmActivity activity;
    final BitmapItem thumbnail;

    public ThumbnailUpdateTask(PayConfirmActivity activity, BitmapItem thumbnail) {
        this.activity = activity;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        ((ImageView) activity.findViewById(R.id.pay_confirm_theme_thumbnail_imageview))
                .setImageBitmap(thumbnail.bitmap);
        if (PayConfirmActivity.getThemeLoader(activity) != null) {
            PayConfirmActivity.getThemeLoader(activity).quit();
            PayConfirmActivity.setThemeLoader(activity, null);
        }
    }
}
