/*
 * Runnable that switches the activity's tab host to a fixed index, then passes the fragment the
 * adapter holds at that index to onTabFragmentSelected.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

public class ActivityTabSelectRunnable implements Runnable {
	final AbsSubTabActivity activity;
	final int index;

	public ActivityTabSelectRunnable(AbsSubTabActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		this.activity.tabHost.setCurrentTab(this.index);
		this.activity.onTabFragmentSelected(this.activity.tabsAdapter.getFragment(this.index));
	}
}
