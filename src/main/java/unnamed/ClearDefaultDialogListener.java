package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

class ClearDefaultDialogListener implements DialogInterface.OnClickListener {
        final DefaultLauncherClickListener clickListener;

        ClearDefaultDialogListener(DefaultLauncherClickListener activity) {
            this.clickListener = activity;
        }

        /**
         * -1 is DialogInterface.BUTTON_POSITIVE, and only that button clears the preferred
         * activities. The status is refreshed after either button.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (which == -1) {
                this.clickListener.activity.getPackageManager().clearPackagePreferredActivities("com.qihoo360.ilauncher");
            }
            WorkspaceSettingsActivity.refreshDefaultLauncher(this.clickListener.activity);
        }
    }
