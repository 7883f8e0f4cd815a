/*
 * Static helpers that wire the screen-lock preference on a PreferenceActivity. Both methods treat
 * the preference as usable when device admin is active or the helper package is installed, and
 * otherwise disable it and remove it from the advanced-settings category.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

public class ScreenLockPreferences {

    public static void bindScreenLockPreference(PreferenceActivity activity) {
        // The preference and the category are both dereferenced unchecked here, so the preference
        // XML must define both keys.
        Preference screenLockPref = activity.getPreferenceManager().findPreference(
                "pref_key_switcher_screen_lock");

        final boolean isAdminActive = ScreenLockResolver.isDeviceAdminActive(activity
                .getApplicationContext());
        // Either condition enables the preference: an active admin, or the helper package merely
        // installed.
        boolean enable = isAdminActive
                || ApkInstaller.isPackageInstalled(activity, "com.qihoo360.launcher.deviceadmin");
        if (!enable) {
            screenLockPref.setEnabled(false);
            PreferenceCategory category = (PreferenceCategory) activity.getPreferenceManager()
                    .findPreference("pref_advanced_settings_category");
            // Removing the preference from its category hides it; setEnabled before that also
            // covers any other holder of the reference.
            category.removePreference(screenLockPref);
        } else {
            // Only the enabled path attaches the click listener, and it passes along the admin
            // state read above.
            screenLockPref.setOnPreferenceClickListener(new ScreenLockPreferenceListener(
                    isAdminActive, activity));
        }
    }

    public static void hideScreenLockPreference(PreferenceActivity activity) {
        Preference screenLockPref = activity.getPreferenceManager().findPreference(
                "pref_key_switcher_screen_lock");

        // The null check lets this method be called again after the preference has already been
        // removed.
        if (screenLockPref != null) {
            final boolean isAdminActive = ScreenLockResolver.isDeviceAdminActive(activity
                    .getApplicationContext());
            boolean enable = isAdminActive
                    || ApkInstaller.isPackageInstalled(activity, "com.qihoo360.launcher.deviceadmin");
            if (!enable) {
                screenLockPref.setEnabled(false);
                PreferenceCategory category = (PreferenceCategory) activity.getPreferenceManager()
                        .findPreference("pref_advanced_settings_category");
                category.removePreference(screenLockPref);
            }
        }

    }
}
