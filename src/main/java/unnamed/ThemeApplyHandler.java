/*
 * Reacts to messages from the theme apply flow on the handler's thread, closing the activity's
 * loading dialog first. Unless the activity is finishing, each listed code picks one reaction: a
 * toast for success, failure or pay-list errors, a new download-and-apply round, the network error
 * view, or a validation-failure dialog. Code 200 sends the user to the theme store with APPLY and
 * this theme saved as pending.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeApplyHandler extends Handler {
    final ThemeOnlineDetailActivity activity;
    final ThemeDetail item;

    public ThemeApplyHandler(ThemeOnlineDetailActivity activity, ThemeDetail item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the finishing check, so the dialog is closed even when the activity is
        // going away and nothing else follows.
        DialogUtils.dismissProgressDialog(activity.mLoadingDialog, activity);
        if (!activity.isFinishing()) {
            // Codes not listed here, such as 107, have no effect beyond the dialog dismissal
            // above.
            switch (msg.what) {
                case 100:
                    DialogUtils.showToastResource(activity.getBaseContext(), R.string.theme_detail_apply_success);
                    break;
                case 101:
                    DialogUtils.showToastResource(activity.getBaseContext(), R.string.theme_detail_apply_fail);
                    break;
                case 105:
                case 106:
                    DialogUtils.showToastResource(activity, R.string.theme_getpaylit_error);
                    break;
                case 108:
                    // Passing this handler into the new round means its results come back to this
                    // same switch.
                    ThemeOnlineDetailActivity.dispatchDownloadTheme(activity, item, ThemeApplyHandler.this,
                                                        "APPLY");                    
                    break;
                case 109:
                    ThemeOnlineDetailActivity.dispatchShowNetworkError(activity);
                    break;
                case 110: {
                    // The listener closes the dialog only when the positive button is pressed.
                    ValidateFailDismissListener clickListener = new ValidateFailDismissListener(ThemeApplyHandler.this);
                    DialogUtils.showTwoButtonDialog(activity,
                        activity.getString(R.string.theme_detail_check_validate_fail_title),
                        activity.getString(R.string.theme_detail_check_validate_fail_msg),
                        activity.getString(R.string.theme_detail_remove_ok),
                        clickListener, null, null);
                    break;
                }
                case 200:
                    // The pending action and theme are stored on the activity before the theme
                    // store is opened with request code 12.
                    ThemeOnlineDetailActivity.setPendingAction(activity, "APPLY");
                    ThemeOnlineDetailActivity.setPendingTheme(activity, item);
                    ThemeUtils2.startThemeStore(activity, 12);
                    break;
            }
        }
    }
}
