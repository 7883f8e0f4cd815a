/*
 * When run, passes the loader's removedItems to bindRemovedItems, but only if the model's lookup
 * of the captured callbacks returns non-null; otherwise it does nothing.
 */
package unnamed;

class CallbackBindRunnable implements Runnable {
    final GridPlacement loader;
    final LauncherCallbacks callbacks;

    CallbackBindRunnable(GridPlacement loader,  LauncherCallbacks callbacks) {
        this.loader = loader;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.model.getCallbacks(callbacks);
        if (cb != null) {
            cb.bindRemovedItems(loader.removedItems);
        }
    }
}
