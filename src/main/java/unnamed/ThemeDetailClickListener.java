/*
 * Click listener for the attached-theme dialog: the positive button only dismisses, while any
 * other button opens ThemeDetailActivity with the attached theme id under EXTRA_KEY_ID.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

class ThemeDetailClickListener
        implements DialogInterface.OnClickListener {
    final LauncherThemeManager manager;

    ThemeDetailClickListener(LauncherThemeManager launcherThemeManager) {
        super();
        this.manager = launcherThemeManager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Cleared first, so the manager stops reporting the dialog as showing whichever button is
        // pressed.
        manager.attachDialogShowing = false;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialogInterface.dismiss();
        } else {
            Intent intent = new Intent(manager.context, ThemeDetailActivity.class);
            intent.putExtra("EXTRA_KEY_ID", manager.getAttachedThemeId());
            manager.launcher.startActivity(intent);
            dialogInterface.dismiss();
        }
    }
}
