package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

class UpgradeRetryListener implements DialogInterface.OnClickListener
{
    final VersionPreferenceClickListener owner;
    
    UpgradeRetryListener(final VersionPreferenceClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Undoes the disable from VersionPreferenceClickListener, so the version preference can be clicked
        // again, then closes the dialog.
        WorkspaceSettingsActivity.getVersionPreference(this.owner.activity).setEnabled(true);
        dialogInterface.dismiss();
    }
}
