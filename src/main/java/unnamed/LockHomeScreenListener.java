/*
 * Handles the lock-home-screen switch in workspace settings. It stores the new boolean, then shows
 * a lock or unlock notification. Only locking also records an analytics click.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class LockHomeScreenListener implements Preference.OnPreferenceChangeListener
{
    final WorkspaceSettingsActivity activity;
    
    public LockHomeScreenListener(final WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        LauncherPreferences.setLockHomeScreen(this.activity, (boolean)o);
        if ((boolean)o) {
            AnalyticsLogger.recordSettingsClick(this.activity.getString(StringResourceIds.pref_lock_home_screen_title));
            LauncherPreferences.showLockHomeScreenNotification(this.activity);
        }
        else {
            LauncherPreferences.showUnlockHomeScreenNotification(this.activity);
        }
        // Returning true lets the preference accept the new value.
        return true;
    }
}
