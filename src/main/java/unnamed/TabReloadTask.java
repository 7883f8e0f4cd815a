/*
 * A Runnable that selects the fragment for the tab host's current tab again, so the active tab's
 * content is displayed.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

import java.util.Map;

/**
 * Force display the activated tab.
 *
 */
public class TabReloadTask implements Runnable {
    /**
     * Activity.
     */
    final AbsSubTabActivity activity;

    /**
     * Construct.
     *
     * @param act Activity
     */
    public TabReloadTask(AbsSubTabActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        Map<Integer, BaseFragment> fragments = activity.tabsAdapter.getFragments();
        // The selection happens only when the adapter already holds fragments, so it does nothing
        // before any fragment exists.
        if (fragments != null && fragments.size() > 0) {
            activity.tabsAdapter.selectFragment(activity.tabHost.getCurrentTab());
        }
    }
}
