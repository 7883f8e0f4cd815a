/*
 * Runnable that passes the whole stored list to bindItems. The target is the callbacks that
 * placement.callbackSource resolves from the stored callback, and the call is skipped when that
 * lookup returns null.
 */
package unnamed;

import java.util.ArrayList;

class DeliverListTask implements Runnable {

	final ArrayList items;
    final LauncherCallbacks callback;
    final GridPlacement placement;


	DeliverListTask(GridPlacement gridPlacement, LauncherCallbacks launcherCallbacks, ArrayList arraylist) {
    	 placement = gridPlacement;
    	 callback = launcherCallbacks;
    	 items = arraylist;
    }

    @Override
    public void run() {
    	final LauncherCallbacks owner = placement.callbackSource.getCallbacks(callback);
    	if(owner != null)
    	  owner.bindItems(items);
    }
}
