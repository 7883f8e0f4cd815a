/*
 * On cancel, dismisses the attached-theme dialog and clears the manager's showing flag.
 */
package unnamed;

import android.content.DialogInterface;

class ThemeDialogCancelListener implements DialogInterface.OnCancelListener {
    final LauncherThemeManager manager;

    ThemeDialogCancelListener(LauncherThemeManager themeManager) {
        manager = themeManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        manager.attachDialogShowing = false;
    }
}
