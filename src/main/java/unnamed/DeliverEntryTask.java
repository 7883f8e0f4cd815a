package unnamed;

class DeliverEntryTask implements Runnable {

	final LauncherCallbacks callback;

	final GridPlacement placement;
	
	final LauncherWidgetItem item;

	DeliverEntryTask(GridPlacement gridPlacement, final LauncherCallbacks owner, final LauncherWidgetItem item) {
		placement = gridPlacement;
		this.callback = owner;
		this.item = item;
	}
    
	@Override
	public void run() {
      	// Binds one LauncherWidgetItem with false as the flag. Nothing happens if resolve returns null.
      	final LauncherCallbacks callbacks = placement.callbackSource.getCallbacks(callback);
      	if(callbacks != null) {
        	callbacks.bindWidgetInfo(item, false);
        }   	  
	}

}
