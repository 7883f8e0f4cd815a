/*
 * Posted by LauncherModel.onShortcutRemoved with the detached batch of removed workspace items; it
 * hands them to updateShortcuts only if callbacks is still the model's current callback object.
 */
package unnamed;

import java.util.ArrayList;

class ItemsBindTask implements Runnable {
	final LauncherModel model;
	final LauncherCallbacks callbacks;
	final ArrayList items;

	ItemsBindTask(LauncherModel model, LauncherCallbacks callbacks, ArrayList items) {
		this.model = model;
		this.callbacks = callbacks;
		this.items = items;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (callbacks == model.callbacks.get()) {
			callbacks.updateShortcuts(items);
		}
	}
}
