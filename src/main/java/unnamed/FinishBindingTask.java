/*
 * Queued by PackageUpdatedTask when one specific package is added or updated. When run, it calls
 * onAllItemsLoaded unless the model's callbacks have changed since posting.
 */
package unnamed;

class FinishBindingTask implements Runnable {
    final PackageUpdatedTask outer;
    final LauncherCallbacks callbacks;

    FinishBindingTask(PackageUpdatedTask outer, LauncherCallbacks callbacks) {
        this.outer = outer;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        final LauncherCallbacks cb = outer.getCallbacks();
        if (callbacks == cb) {
            callbacks.onAllItemsLoaded();
        }
    }
}
