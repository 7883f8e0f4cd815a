/*
 * Stores a settings switch's new boolean as the loop-home-screen setting and always accepts the
 * change. A value that is not a Boolean throws ClassCastException at the cast.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class SettingToggleListener implements Preference.OnPreferenceChangeListener
{
    final WorkspaceSettingsActivity activity;
    
    public SettingToggleListener(final WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        LauncherPreferences.setLoopHomeScreen((boolean)o);
        return true;
    }
}
