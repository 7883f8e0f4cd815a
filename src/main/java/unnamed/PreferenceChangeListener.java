/*
 * Reacts to a preference change by handing the new value to a PreferenceValueThread, so the
 * follow-up work runs off the UI thread.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final WorkspaceSettingsActivity activity;

    public PreferenceChangeListener(WorkspaceSettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference keep the new value; each change starts its own
        // thread.
        new PreferenceValueThread(this, newValue).start();
        return true;
    }
}
