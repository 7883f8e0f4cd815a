/*
 * Opens the about screen when its settings preference is clicked. It builds an explicit intent for
 * AboutActivity, using the settings activity as the context, and starts it through the static
 * WorkspaceSettingsActivity.startIntent helper.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.AboutActivity;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class AboutPreferenceListener
    implements Preference.OnPreferenceClickListener {
    final WorkspaceSettingsActivity activity;

    public AboutPreferenceListener(WorkspaceSettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        Intent i = new Intent(activity, AboutActivity.class);
        WorkspaceSettingsActivity.startIntent(activity, i);
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
