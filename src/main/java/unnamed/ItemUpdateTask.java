/*
 * Posted to the main handler after a launch is recorded; it rebinds one item only if callbacks is
 * still the model's current callback object.
 */
package unnamed;

class ItemUpdateTask implements Runnable {
	final LauncherModel model;
	final LauncherCallbacks callbacks;
	final ItemInfo item;

	ItemUpdateTask(LauncherModel model, LauncherCallbacks callbacks, ItemInfo item) {
		this.model = model;
		this.callbacks = callbacks;
		this.item = item;
	}

	@Override
	public void run() {
		if (callbacks == model.callbacks.get()) {
			callbacks.bindItem(item);
		}
	}
}
