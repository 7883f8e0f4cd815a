/*
 * Stores a settings switch's new boolean as the drag-icon free-title type setting. It then marks
 * the drag-mode hint as shown, using the settings activity as context, and accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class SettingToggleRefreshListener implements Preference.OnPreferenceChangeListener
{
    final WorkspaceSettingsActivity activity;
    
    public SettingToggleRefreshListener(final WorkspaceSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        LauncherPreferences.setDragIconFreeTitleType((boolean)o);
        WorkspaceHints.markDragModeHintShown(WorkspaceSettingsActivity.getActivity(this.activity));
        return true;
    }
}
