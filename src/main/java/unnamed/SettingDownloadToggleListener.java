/*
 * Handles a workspace settings switch. Its new boolean is stored as the hide-status-bar setting,
 * then reported to analytics, and the change is always accepted.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class SettingDownloadToggleListener implements Preference.OnPreferenceChangeListener
{
    final WorkspaceSettingsActivity activity;
    
    public SettingDownloadToggleListener(final WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        LauncherPreferences.setHideStatusBar((boolean)o);
        AnalyticsLogger.recordHideStatusbar(((Boolean)o).booleanValue());
        return true;
    }
}
