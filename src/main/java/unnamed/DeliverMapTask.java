/*
 * Runnable that passes the stored HashMap to bindFolders. The target is the callbacks resolved
 * through placement.callbackSource from the stored callback, and a null lookup result means
 * nothing is bound.
 */
package unnamed;

import java.util.HashMap;

class DeliverMapTask implements Runnable {

    final HashMap map;
    final LauncherCallbacks callback;
    final GridPlacement placement;
	
	DeliverMapTask(GridPlacement gridPlacement, LauncherCallbacks launcherCallbacks, HashMap hashmap) {
	    super();
	    placement = gridPlacement;
	    callback = launcherCallbacks;
	    map = hashmap;
	}		
	
    @Override
    public void run() {
       final LauncherCallbacks owner = placement.callbackSource.getCallbacks(callback);
       if(owner != null) {
         owner.bindFolders(map);
        }
    }
}
