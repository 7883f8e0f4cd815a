/*
 * Preference click handler for the screen-lock setting. When device admin was active at bind time,
 * it first sends the unlock action to the helper. In every case it then shows a confirmation
 * dialog, whose OK button starts uninstalling the helper and whose Cancel button just dismisses.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.qihoo360.ilauncher.R;

final class ScreenLockPreferenceListener implements Preference.OnPreferenceClickListener {
    final boolean adminActive;
    final PreferenceActivity activity;

    ScreenLockPreferenceListener(boolean adminActive, PreferenceActivity activity) {
        this.adminActive = adminActive;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // adminActive is a snapshot taken when ScreenLockPreferences bound this listener, so it is
        // not re-read on each click.
        if (adminActive) {
            ScreenLockResolver.sendLockAction(activity, "com.qihoo360.com.unlockscreen");
        }

        DialogUtils.showConfirmDialog(activity,
                activity.getString(R.string.switcher_screen_lock_preference_dialog_title),
                activity.getString(R.string.switcher_screen_lock_preference_dialog_msg),
                activity.getString(R.string.ok),
                new AdminConfirmListener(this),
                activity.getString(R.string.cancel),
                new AdminCancelListener(this));

        // Returning true marks the click as handled, so the preference's default click handling
        // does not run.
        return true;
    }
}
