/*
 * Opens the feedback screen when its preference is clicked. It builds an explicit intent for
 * FeedbackActivity and starts it through WorkspaceSettingsActivity.startIntent, returning true so
 * the click counts as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.FeedbackActivity;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class FeedbackPreferenceListener
    implements Preference.OnPreferenceClickListener {
    final WorkspaceSettingsActivity activity;

    public FeedbackPreferenceListener(WorkspaceSettingsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        // The context for the intent comes from WorkspaceSettingsActivity.getActivity rather than
        // from the stored reference itself.
        Intent intent = new Intent(WorkspaceSettingsActivity.getActivity(activity), FeedbackActivity.class);
        WorkspaceSettingsActivity.startIntent(activity, intent);
        return true;
    }
}
