package unnamed;

import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final WorkspaceSettingsActivity activity;

    public PreferenceChangeListener(WorkspaceSettingsActivity paramHomeSettingsActivity)
    {
        this.activity = paramHomeSettingsActivity;
    }

    /**
     * The work runs on a new thread; returning true lets the new value be stored at once.
     */
    public boolean onPreferenceChange(Preference preference, Object paramObject) {
        new PreferenceValueThread(this, paramObject).start();
        return true;
    }
}
