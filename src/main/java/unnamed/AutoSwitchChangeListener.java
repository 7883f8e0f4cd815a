/*
 * Handles a change of the contact-integration switch: the new value is stored only when the
 * contacts app is found, and otherwise the settings screen's contact option is refreshed.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class AutoSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    final WorkspaceSettingsActivity activity;

    public AutoSwitchChangeListener(WorkspaceSettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (ContactsDefaultHelper.isContactsInstalled(WorkspaceSettingsActivity.getActivity(activity))) {
            // The cast needs newValue to be a Boolean.
            LauncherPreferences.setContactIntegrated((Boolean) newValue);
        } else {
            WorkspaceSettingsActivity.updateContactOption(activity);
        }
        // Returning true accepts the change in both branches, even when the value was not stored.
        return true;
    }
}
