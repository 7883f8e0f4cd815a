/*
 * Theme dialog buttons: positive opens the theme store through the manager using the saved
 * activity; any other button just dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final LauncherThemeManager manager;

    ThemeDialogClickListener(LauncherThemeManager themeManager, Activity activity) {
        manager = themeManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            manager.launchThemeSetup(activity);
        } else {
            dialogInterface.dismiss();
        }
    }
}
