package unnamed;

import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

/**
 * Re-apply the current tab of the activity.
 *
 */
public class TabSelectTask implements Runnable {
    /**
     * Activity.
     */
    final AbsSubTabActivity activity;

    /**
     * Construct.
     *
     * @param act Activity
     */
    public TabSelectTask(AbsSubTabActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        AbsSubTabActivity.animateTabIndicator(activity, activity.tabHost.getCurrentTab());
    }
}
