/*
 * Handles the buttons of a retry dialog. The positive button restarts the theme download round for
 * the given item and action, with results going to the given handler. Any other button only closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeRetryClickListener implements DialogInterface.OnClickListener {
    final ThemeOnlineDetailActivity activity;
    final ThemeDetail item;
    final Handler handler;
    /**
     * The action, such as DOWNLOAD or APPLY, is passed unchanged to the new round.
     */
    final String action;

    public ThemeRetryClickListener(ThemeOnlineDetailActivity activity, ThemeDetail item,
                                   Handler handler, String action) {
        this.activity = activity;
        this.item = item;
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // This branch does not call dismiss itself.
            case DialogInterface.BUTTON_POSITIVE:
                ThemeOnlineDetailActivity.dispatchDownloadTheme(activity, item, handler, action);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
