/*
 * Click handler that starts the intent of a link preference given at construction. It hands that
 * intent to WorkspaceSettingsActivity.startIntent and returns true so the click counts as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;
import com.qihoo360.launcher.preference.LinkActivityPreference;

public class LinkPreferenceListener
    implements Preference.OnPreferenceClickListener
{
    final WorkspaceSettingsActivity activity;
    final LinkActivityPreference preference;

    public LinkPreferenceListener(WorkspaceSettingsActivity activity, LinkActivityPreference preference) {
        this.activity = activity;
        this.preference =  preference;
    }

    public boolean onPreferenceClick(Preference clickedPreference) {
        // The intent comes from the stored link preference, not from the clicked one passed in.
        Intent i = preference.getIntent();
        WorkspaceSettingsActivity.startIntent(activity, i);
        return true;
    }
}
