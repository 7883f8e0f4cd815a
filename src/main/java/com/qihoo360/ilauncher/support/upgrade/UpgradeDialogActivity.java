package com.qihoo360.ilauncher.support.upgrade;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LauncherUtils;
import unnamed.UpgradeDialogCloseListener;
import unnamed.UpgradeDialogDismissListener;
import unnamed.UpgradeHelper;
import unnamed.VersionInfo;

/**
 * An activity to show the upgrade dialog
 *
 */
public class UpgradeDialogActivity extends Activity {
    
    private VersionInfo upgradeInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.applyOrientation(this);

        // Without upgrade data in the launching intent there is no dialog to show, so the activity
        // closes at once.
        upgradeInfo = VersionInfo.readFromIntent(getIntent());
        if (upgradeInfo != null) {
            // Both listeners get this activity, and the launching intent is passed on as well.
            UpgradeHelper.showUpgradeDialog(this, true, upgradeInfo,
                    new UpgradeDialogDismissListener(this),
                    new UpgradeDialogCloseListener(this), getIntent());
        } else {
            finish();
        }
        
    }

}
