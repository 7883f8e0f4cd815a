/*
 * Opens the hidden-apps editor through HideAppsManager when the preference is clicked, and returns
 * true so the click counts as handled.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final WorkspaceSettingsActivity activity;

    public FeedbackClickListener(WorkspaceSettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        HideAppsManager.openHideAppsEditor(activity);
        return true;
    }
}
