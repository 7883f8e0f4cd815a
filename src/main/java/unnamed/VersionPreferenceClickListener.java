/*
 * Handles a click on the version preference in workspace settings. While a progress dialog is
 * showing, the click is ignored and false is returned. With a network it opens UpgradeActivity.
 * Without one it shows a no-connection dialog and disables the preference until that dialog's
 * button re-enables it through UpgradeRetryListener.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class VersionPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    final WorkspaceSettingsActivity activity;
    
    public VersionPreferenceClickListener(final WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        boolean versionEnabled = false;
        // The null check comes first, so a progress dialog that was never created counts as not
        // showing.
        if (WorkspaceSettingsActivity.getProgressDialog(this.activity) == null || !WorkspaceSettingsActivity.getProgressDialog(this.activity).isShowing()) {
            if (NetworkUtils.isNetworkAvailable(WorkspaceSettingsActivity.getActivity(this.activity))) {
                final Intent intent = new Intent(WorkspaceSettingsActivity.getActivity(this.activity), UpgradeActivity.class);
                WorkspaceSettingsActivity.startIntent(this.activity, intent);
                versionEnabled = true;
            }
            else {
                DialogUtils.createDialog(WorkspaceSettingsActivity.getActivity(this.activity), this.activity.getString(com.qihoo360.ilauncher.R.string.download_error), this.activity.getString(com.qihoo360.ilauncher.R.string.download_error_noconnection), this.activity.getString(com.qihoo360.ilauncher.R.string.ok), new UpgradeRetryListener(this));
                WorkspaceSettingsActivity.getVersionPreference(this.activity).setEnabled(false);
                versionEnabled = true;
            }
        }
        // True marks the click as handled in both branches. False lets the preference's default
        // click handling run.
        return versionEnabled;
    }
}
