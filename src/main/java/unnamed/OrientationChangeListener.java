/*
 * Applies a home-layout choice: the text of the chosen list entry is parsed into grid dimensions,
 * stored, shown as the summary and logged, with an alert when the grid gets smaller.
 */
package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;
import com.qihoo360.ilauncher.support.preference.ListPreference;

public class OrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final WorkspaceSettingsActivity activity;
    final ListPreference preference;

    public OrientationChangeListener(WorkspaceSettingsActivity activity, ListPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int[] oldnums = LauncherPreferences.getHomeLayout(activity);
        // newValue must be an integer string that indexes entries, or parseInt or the array access
        // throws.
        int which = Integer.parseInt(newValue.toString());
        CharSequence[] entries = this.preference.getEntries();
        // The size is the text after the last space; with no space, lastIndexOf gives -1 and the
        // whole entry is parsed.
        int index = entries[which].toString().lastIndexOf(" ");
        String value = entries[which].toString().substring(index + 1);
        int[] num = LauncherUtils.parseSizeString(value);
        LauncherPreferences.setHomeLayout(activity, num);
        this.preference.setSummary(entries[which]);
        this.preference.setEntries(entries);

        int[] newnums = LauncherPreferences.getHomeLayout(activity);
        // Alerts when either dimension shrinks, e.g. old {5, 4} and new {4, 4}, since 4 < 5.
        if (newnums[0] < oldnums[0] || newnums[1] < oldnums[1]) {
            DialogUtils.showAlert(activity, R.string.settings_layout_changed_alert);
        }

        AnalyticsLogger.recordHomeLayout(entries[which].toString());
        return true;
    }
}
