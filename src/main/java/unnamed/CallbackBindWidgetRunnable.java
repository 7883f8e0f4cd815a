package unnamed;

/**
 * When run, binds one widget item through bindWidgetInfo, provided the model's callback lookup
 * returns non-null.
 */
class CallbackBindWidgetRunnable implements Runnable {
    final GridPlacement loader;
    final LauncherCallbacks callbacks;
    final ItemData item;

    CallbackBindWidgetRunnable(GridPlacement loader,  LauncherCallbacks callbacks, ItemData item) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.item = item;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.model.getCallbacks(callbacks);
        if (cb != null) {
            // The item is cast here, so an ItemData that is not a LauncherWidgetItem fails with
            // ClassCastException.
            cb.bindWidgetInfo((LauncherWidgetItem) item, false);
        }
    }
}
