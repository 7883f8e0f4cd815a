/*
 * When the clear-default confirmation dialog is cancelled instead of answered, re-reads the
 * default-launcher state through the activity held by the click listener that built the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

class ClearDefaultCancelListener implements DialogInterface.OnCancelListener {
        final DefaultLauncherClickListener clickListener;

        ClearDefaultCancelListener(DefaultLauncherClickListener activity) {
            this.clickListener = activity;
        }

        public void onCancel(DialogInterface dialog) {
            WorkspaceSettingsActivity.refreshDefaultLauncher(this.clickListener.activity);
        }
    }
