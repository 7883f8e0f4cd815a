/*
 * Thread that waits 30 seconds and then kills its own process; an interrupt during the wait skips
 * the kill and only logs.
 */
package unnamed;

import android.util.Log;

import net.renrira.launcher.widget.util.BaseActivity;

public class ProcessKillerThread extends Thread {
	final BaseActivity activity;

	public ProcessKillerThread(BaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(30 * 1000);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (InterruptedException e) {
			Log.d("util.BaseActivity", "timer interrupted");
		}
	}
}
