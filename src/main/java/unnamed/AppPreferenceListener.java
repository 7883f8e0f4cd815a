package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class AppPreferenceListener
    implements Preference.OnPreferenceClickListener
{
    final WorkspaceSettingsActivity activity;
    final com.qihoo360.launcher.preference.Preference preference;

    public AppPreferenceListener(WorkspaceSettingsActivity activity, com.qihoo360.launcher.preference.Preference paramPreference) {
        this.activity = activity;
        this.preference =  paramPreference;
    }

    public boolean onPreferenceClick(Preference paramCategoryPreference) {
        // Uses the intent of the wrapped preference, not of the clicked one passed in.
        Intent i = preference.getIntent();
        WorkspaceSettingsActivity.startIntent(activity, i);
        return true;
    }
}
