/*
 * Handles a click on the default-launcher preference. When this launcher is not the default, it
 * opens DefaultLauncherSettingsActivity with extra_setting_default set. When it already is the
 * default, it asks whether to clear that choice. ClearDefaultDialogListener answers both buttons
 * and ClearDefaultCancelListener handles a cancel, and both refresh the status through the shared
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.DefaultLauncherSettingsActivity;
import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class DefaultLauncherClickListener implements Preference.OnPreferenceClickListener {
    final WorkspaceSettingsActivity activity;

    public DefaultLauncherClickListener(WorkspaceSettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onPreferenceClick(Preference p) {
        if (!DefaultLauncherSettingsActivity.isDefaultLauncher(WorkspaceSettingsActivity.getActivity(activity))) {
            Intent intent = new Intent(WorkspaceSettingsActivity.getActivity(activity), DefaultLauncherSettingsActivity.class);
            intent.putExtra("extra_setting_default", true);
            WorkspaceSettingsActivity.startIntent(activity, intent);
        } else {
            String title = activity.getString(R.string.set_default_launcher_clear_me_title);
            String msg = activity.getString(R.string.set_default_launcher_clear_me_msg);
            // The same listener is passed for the positive and the negative button, and it clears
            // only on the positive one.
            DialogInterface.OnClickListener listener = new ClearDefaultDialogListener(this);
            String positiveStr = activity.getString(R.string.ok);
            String negativeStr = activity.getString(R.string.cancel);
            DialogInterface.OnCancelListener cancelListener = new ClearDefaultCancelListener(this);
            DialogUtils.showConfirmDialog(
                    activity,
                    title,
                    msg,
                    positiveStr,
                    listener,
                    negativeStr,
                    listener,
                    cancelListener
            );
        }
        // Returning false leaves the click unconsumed, so the framework's own preference click
        // handling still runs.
        return false;
    }
}
