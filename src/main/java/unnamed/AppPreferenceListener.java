/*
 * Click handler that starts the intent carried by a launcher preference given at construction. It
 * hands that intent to WorkspaceSettingsActivity.startIntent and reports the click as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class AppPreferenceListener
    implements Preference.OnPreferenceClickListener
{
    final WorkspaceSettingsActivity activity;
    final com.qihoo360.launcher.preference.Preference preference;

    public AppPreferenceListener(WorkspaceSettingsActivity activity, com.qihoo360.launcher.preference.Preference preference) {
        this.activity = activity;
        this.preference =  preference;
    }

    public boolean onPreferenceClick(Preference clickedPreference) {
        // The intent comes from the stored preference, not from the clicked one passed in.
        Intent intent = preference.getIntent();
        WorkspaceSettingsActivity.startIntent(activity, intent);
        return true;
    }
}
