package unnamed;

class CallbackBindWidgetRunnable implements Runnable {
    final GridPlacement loader;
    final LauncherCallbacks callbacks;
    final ItemInfo2 item;

    CallbackBindWidgetRunnable(GridPlacement loader,  LauncherCallbacks callbacks, ItemInfo2 item) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.item = item;
    }

    @Override
    public void run() {
        LauncherCallbacks cb = loader.model.resolveCallbacks(callbacks);
        if (cb != null) {
            cb.bindWidgetInfo((WidgetInfo) item, false);
        }
    }
}
