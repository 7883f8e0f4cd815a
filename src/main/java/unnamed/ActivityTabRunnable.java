/*
 * Runnable that snaps the tab indicator of the given sub-tab activity to whichever tab its tab
 * host currently shows.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

public class ActivityTabRunnable implements Runnable {
	final AbsSubTabActivity activity;

	public ActivityTabRunnable(AbsSubTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AbsSubTabActivity.snapTabIndicator(this.activity, this.activity.tabHost.getCurrentTab());
	}
}
