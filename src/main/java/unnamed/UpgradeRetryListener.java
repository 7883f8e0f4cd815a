package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

class UpgradeRetryListener implements DialogInterface.OnClickListener
{
    final UpgradeClickListener2 owner;
    
    UpgradeRetryListener(final UpgradeClickListener2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Undoes the disable from UpgradeClickListener2, so the version preference can be clicked
        // again, then closes the dialog.
        WorkspaceSettingsActivity.getVersionPreference(this.owner.activity).setEnabled(true);
        dialogInterface.dismiss();
    }
}
