/*
 * Binds one widget item for AppsLoaderTask from the queue. AppsLoaderTask.getCallbacks returns
 * null if the loader has stopped or the callbacks changed, and then nothing is bound.
 */
package unnamed;

class BindItemTask implements Runnable {
    final AppsLoaderTask loader;
    final LauncherCallbacks callbacks;
    final LauncherWidgetItem item;

    BindItemTask(AppsLoaderTask loader, LauncherCallbacks callbacks, LauncherWidgetItem item) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.item = item;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.getCallbacks(callbacks);
        if (cb != null) {
            cb.bindWidgetInfo(item, false);
        }
    }
}
