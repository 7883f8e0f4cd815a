/*
 * Creates a bitmap loader thread, sets its listener and cache directory before starting it so the
 * thread runs with both, and returns it to the caller.
 */
package unnamed;

import android.content.Context;

public class TaskLauncher {

    public static BitmapLoaderThread startTask(Context context, String cacheDir, BitmapLoadListener itemListener) {
        BitmapLoaderThread loaderThread = new BitmapLoaderThread(context);
        loaderThread.setListener(itemListener);
        loaderThread.setCacheDir(cacheDir);
        loaderThread.start();
        return loaderThread;
    }
}
