/*
 * Click handler that dismisses its dialog whichever button is pressed and does nothing else. It
 * holds the online theme detail activity it was built for.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeSdCardMissingDismissListener implements DialogInterface.OnClickListener {
    final ThemeOnlineDetailActivity activity;

    public ThemeSdCardMissingDismissListener(ThemeOnlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
