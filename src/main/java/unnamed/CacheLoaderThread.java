/*
 * Waits in the background for the model to finish loading, then sends the handler this sorter's
 * sort id so that section can be redrawn.
 */
package unnamed;

import android.os.Handler;

import com.qihoo360.ilauncher.LauncherApplication;

class CacheLoaderThread extends Thread {

    final ItemSorter sorter;
    final LauncherApplication application;
    final Handler handler;

    CacheLoaderThread(ItemSorter sorter, LauncherApplication app, Handler h) {
        this.sorter = sorter;
        this.application = app;
        this.handler = h;
    }

    @Override
    public void run() {
        // Need to retry until the application is done loading
        int count = 60;
        // Polls at most 60 times, 500 ms apart (about 30 s), and restarts the loader whenever the
        // model is neither loaded nor loading. An interrupt only cuts one wait short.
        while (count > 0 && !application.getLauncherModel().loaded) {
            count--;

            if (!application.getLauncherModel().isLoading()) {
                application.getLauncherModel().startLoader(application);
            }

            try {
                sleep(500);
            } catch (InterruptedException ex) {
            }
        }

        // The message goes out either after loading finishes or once the tries run out, with the
        // sort id as its what.
        if (handler != null)
            handler.sendEmptyMessage(sorter.getSortId());
    }
}
