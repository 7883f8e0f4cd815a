/*
 * Runnable that binds a range of the stored list through bindAddedItems on the callbacks resolved
 * via placement.callbackSource, doing nothing if none resolve.
 */
package unnamed;

import java.util.ArrayList;

class DeliverSubListTask implements Runnable {

	final int end;
	final ArrayList items;
	final int start;
	final LauncherCallbacks callback;
	final GridPlacement placement;
	
	DeliverSubListTask(GridPlacement gridPlacement, LauncherCallbacks callback, ArrayList items, int start, 
			int end) {
		placement = gridPlacement;
		this.callback = callback;
		this.items = items;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		// The third argument passed is start + end, not end: start 4 and end 3 pass 4 and 7.
		final LauncherCallbacks callbacks = placement.callbackSource.getCallbacks(callback);
		if (callbacks != null)
		  callbacks.bindAddedItems(items, start, (start + end));
	}
}
