/*
 * Waits 30 seconds, then drops the manager's singleton and ends the process, unless interrupted
 * first, when it only logs.
 */
package unnamed;

import android.util.Log;

class ExitTimerThread extends Thread {
	final ActivityDataManager manager;
	
	ExitTimerThread(ActivityDataManager manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(30000);
			manager.clearInstance();
			manager.exitApp();
		} catch (InterruptedException e) {
			Log.d("ActivityDataManager", "timer interrupted");
		}
	}
}
