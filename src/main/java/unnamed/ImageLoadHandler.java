/*
 * Applies a logo bitmap that RingLogoLoadTask posted as message 268435441, on the looper of the
 * thread that built this handler. The bitmap becomes the image view's background, the activity's
 * setButtonImage is run on the view, and the view's tag is cleared.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryOverviewActivity;

class ImageLoadHandler extends Handler {

    final RingLogoLoadTask task;

    ImageLoadHandler(RingLogoLoadTask theTask) {
        super();
        this.task = theTask;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 268435441) {
            // A null result or a cancelled task leaves the view as onPreExecute left it, with no
            // background.
            if (msg.obj != null && (msg.obj != null && msg.obj instanceof Bitmap)
                    && !task.isCancelled()) {
                BitmapDrawable bd = new BitmapDrawable(task.source.context.getResources(),
                        (Bitmap) msg.obj);
                task.imageView.setBackgroundDrawable(bd);
                RingtoneCategoryOverviewActivity.setButtonImage(task.source.activity, task.imageView);
                task.imageView.setTag(null);
            }
        } else
            super.handleMessage(msg);
    }
}
