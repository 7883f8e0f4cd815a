/*
 * View click handler that closes the upgrade screen: it calls UpgradeActivity.stopProgress on that
 * activity first, then finishes it.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

public class ActivityCloseListener implements View.OnClickListener {
    final UpgradeActivity activity;

    public ActivityCloseListener(UpgradeActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(View v) {
    	UpgradeActivity.stopProgress(this.activity);
        this.activity.finish();
    }
}
