/*
 * Runnable that passes one LauncherAppWidgetInfo to bindWidget with false. The target is the
 * callbacks that placement.callbackSource resolves from the stored callback, and nothing is bound
 * when that lookup returns null.
 */
package unnamed;

class DeliverItemTask implements Runnable {

	final LauncherCallbacks callback;
	final LauncherAppWidgetInfo item;

	final GridPlacement placement;

	
	DeliverItemTask(GridPlacement gridPlacement, LauncherCallbacks launcherCallbacks, LauncherAppWidgetInfo temp) {
		placement = gridPlacement;
    	callback = launcherCallbacks;
    	item = temp;		
	}
	
    @Override
    public void run() {
      	final LauncherCallbacks callbacks = placement.callbackSource.getCallbacks(callback);
      	if(callbacks != null){
      	  callbacks.bindWidget(item, false);
       	}
    }
	
}
