/*
 * Click handler that opens the white list screen through SettingsNavigator.openWhiteListActivity
 * and returns true so the preference framework treats the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class ReloadPreferenceListener
    implements Preference.OnPreferenceClickListener
{
    final WorkspaceSettingsActivity activity;

    public ReloadPreferenceListener(WorkspaceSettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        SettingsNavigator.openWhiteListActivity(activity);
        return true;
    }
}
