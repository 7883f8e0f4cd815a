/*
 * Answers the clear-default confirmation dialog; DefaultLauncherClickListener passes one instance
 * for both buttons, so which tells them apart.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

class ClearDefaultDialogListener implements DialogInterface.OnClickListener {
        final DefaultLauncherClickListener clickListener;

        ClearDefaultDialogListener(DefaultLauncherClickListener activity) {
            this.clickListener = activity;
        }

        /**
         * Only the positive button clears the preferred activities. The status is refreshed after
         * either button.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Removes the default-Home choice recorded for the hard-coded launcher package.
                this.clickListener.activity.getPackageManager().clearPackagePreferredActivities("com.qihoo360.ilauncher");
            }
            WorkspaceSettingsActivity.refreshDefaultLauncher(this.clickListener.activity);
        }
    }
