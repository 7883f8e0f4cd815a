/*
 * When run, calls finishBindingItems, but only if the model's lookup of the captured callbacks
 * returns non-null; otherwise it does nothing.
 */
package unnamed;

class CallbackFinishRunnable implements Runnable {
    final GridPlacement loader;
    final LauncherCallbacks callbacks;

    CallbackFinishRunnable(GridPlacement loader,  LauncherCallbacks callbacks) {
        this.loader = loader;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.model.getCallbacks(callbacks);
        if (cb != null) {
            cb.finishBindingItems();
        }
    }
}
