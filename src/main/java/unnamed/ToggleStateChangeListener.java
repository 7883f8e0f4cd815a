/*
 * Stores the new state of the quick-access gesture switch and returns true so the preference
 * accepts it.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class ToggleStateChangeListener implements Preference.OnPreferenceChangeListener {
        final WorkspaceSettingsActivity activity;

        public ToggleStateChangeListener(WorkspaceSettingsActivity activity){
            this.activity = activity;
        }
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // newValue must be a Boolean for this cast.
            LauncherPreferences.setQuickAccessGestureEnabled((Boolean) newValue);
            return true;
        }
    }
