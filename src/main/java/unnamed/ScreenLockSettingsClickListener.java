/*
 * When the screen-lock app is installed, opens its settings with the launcher's orientation
 * setting passed as an integer extra; otherwise the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class ScreenLockSettingsClickListener implements Preference.OnPreferenceClickListener {
        final WorkspaceSettingsActivity activity;

        public ScreenLockSettingsClickListener(WorkspaceSettingsActivity activity){
            this.activity = activity;
        }
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (ScreenlockChecker.isScreenlockInstalled(activity)) {
                Intent intent = new Intent("com.qihoo360.launcher.screenlock.settings_action");
                String value = LauncherPreferences.getScreenOrientation(activity);
                // Stored "1" maps to 1, "2" to 0, and anything else, null included, to -1;
                // comparing from the literal side avoids a null dereference.
                if ("1".equals(value)) {
                    value = 1 + "";
                } else if ("2".equals(value)) {
                    value = 0 + "";
                } else {
                    value = -1 + "";
                }
                intent.putExtra("EXTRA_SCREENLOCK_SETTINGS_ORIENTATION", Integer.parseInt(value));
                intent.putExtra("EXTRA_SETTINGS_FROM_LAUNCHER", true);
                intent.putExtra("LAUNCHERIPHONE", 2);
                WorkspaceSettingsActivity.startIntent(activity, intent);
            }
            // Returning false leaves the click to the framework's default handling.
            return false;
        }
    }
