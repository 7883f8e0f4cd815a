package unnamed;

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
        DialogUtils.dismissDialog(activity.progressDialog, activity);
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 100:
                    DialogUtils.showMessage(activity.getBaseContext(), ThemeStringRes.theme_detail_apply_success);
                    break;
                case 101:
                    DialogUtils.showMessage(activity.getBaseContext(), ThemeStringRes.theme_detail_apply_fail);
                    break;
                case 105:
                case 106:
                    DialogUtils.showMessage(activity, ThemeStringRes.theme_getpaylit_error);
                    break;
                case 108:
                    ThemeOnlineDetailActivity.runAction(activity, item, ThemeApplyHandler.this,
                                                        "APPLY");                    
                    break;
                case 109:
                    ThemeOnlineDetailActivity.showNetworkErrorFor(activity);
                    break;
                case 110: {
                    ValidateFailDismissListener clickListener = new ValidateFailDismissListener(ThemeApplyHandler.this);
                    DialogUtils.showConfirmDialog(activity,
                        activity.getString(ThemeStringRes.theme_detail_check_validate_fail_title),
                        activity.getString(ThemeStringRes.theme_detail_check_validate_fail_msg),
                        activity.getString(ThemeStringRes.theme_detail_remove_ok),
                        clickListener, null, null);
                    break;
                }
                case 200:
                    ThemeOnlineDetailActivity.setPendingAction(activity, "APPLY");
                    ThemeOnlineDetailActivity.onActionComplete(activity, item);
                    ThemeStatistics.startThemeStore(activity, 12);
                    break;
            }
        }
    }
}
