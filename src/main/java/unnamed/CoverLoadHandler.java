/*
 * Main-thread handler for a CoverLoadTask's result: message 268435441 carries the decoded cover,
 * which is shown only if the task was not cancelled meanwhile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class CoverLoadHandler extends Handler {

    final CoverLoadTask task;

    CoverLoadHandler(CoverLoadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, so the loading text is hidden even when no bitmap arrived.
        task.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            case 268435441:
                if (msg.obj != null && msg.obj instanceof Bitmap) {
                    if (!task.isCancelled()) {
                        task.coverView.setImageBitmap((Bitmap) msg.obj);
                        // The adapter stores the running task in this tag, so clearing it leaves
                        // nothing for a later bind to cancel.
                        task.coverView.setTag(null);
                    }
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

}
