/*
 * Stores a settings switch's new boolean as the change-wallpaper-button setting. It returns true
 * so the preference keeps the value; a null value would fail when unboxed.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class SettingToggleSimpleListener implements Preference.OnPreferenceChangeListener
{
    final WorkspaceSettingsActivity activity;
    
    public SettingToggleSimpleListener(final WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        LauncherPreferences.setChangeWallpaperButton((boolean)o);
        return true;
    }
}
