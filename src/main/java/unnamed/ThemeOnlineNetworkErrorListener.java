/*
 * Click handler for a dialog on the online theme detail screen. The positive button opens the
 * theme store settings for that activity, and any other button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeOnlineNetworkErrorListener implements DialogInterface.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    public ThemeOnlineNetworkErrorListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                ThemeStoreSettings.openThemeStoreSettings(activity);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
