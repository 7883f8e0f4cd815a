/*
 * View click handler that finishes the settings activity it was built with; nothing else runs
 * first.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class SettingsCloseListener implements View.OnClickListener {
    final WorkspaceSettingsActivity activity;

    public SettingsCloseListener(WorkspaceSettingsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
