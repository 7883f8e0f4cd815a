/*
 * Carries a loaded bitmap to an ImageListener; ImageLoader posts it on its main handler so
 * onSuccess runs on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;

final class DeliverResult implements Runnable{

    final ImageListener callback;

    final String key;

    final Bitmap bitmap;

    final boolean notifyListener;

    DeliverResult(ImageListener callback, String key, Bitmap bitmap, boolean notifyListener) {
        this.callback = callback;
        this.key = key;
        this.bitmap = bitmap;
        this.notifyListener = notifyListener;
    }

    @Override
    public void run() {
        try {
            this.callback.onSuccess(key, bitmap, notifyListener);
        } catch (OutOfMemoryError e) {
            System.gc();
            CacheConfig.applyEnabledToAll(false);
        }
    }
}
