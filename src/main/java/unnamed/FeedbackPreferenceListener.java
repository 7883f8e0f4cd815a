package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.FeedbackActivity;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class FeedbackPreferenceListener
    implements Preference.OnPreferenceClickListener {
    final WorkspaceSettingsActivity activity;

    public FeedbackPreferenceListener(WorkspaceSettingsActivity paramHomeSettingsActivity)
    {
        this.activity = paramHomeSettingsActivity;
    }

    public boolean onPreferenceClick(Preference paramCategoryPreference) {
        // Builds the intent from the activity returned by getActivity; true marks the click
        // handled.
        Intent i = new Intent(WorkspaceSettingsActivity.getActivity(activity), FeedbackActivity.class);
        WorkspaceSettingsActivity.startIntent(activity, i);
        return true;
    }
}
