/*
 * Handler that turns result codes into callbacks on the theme detail screen, doing nothing once
 * the activity is finishing. Each handled message first dismisses the progress dialog and clears
 * it. Codes 105 and 106 count as an apply failure, 200 opens the theme store with code 12, and any
 * other code only closes the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailMessageHandler extends Handler {
	final ThemeDetailActivity activity;
	public ThemeDetailMessageHandler(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			DialogUtils.dismissDialog(activity.progressDialog, ThemeDetailActivity.getThisActivity(activity));
			activity.progressDialog = null;
			switch (msg.what) {
			case 100:{
				ThemeDetailActivity.onApplySuccess(activity);
				break;
			}
			case 101:{
				ThemeDetailActivity.onApplyFail(activity);
				break;
			}
			case 102:{
				ThemeDetailActivity.onRemoveSuccess(activity);
				break;
			}
			case 103:{
				ThemeDetailActivity.onRemoveFail(activity);
				break;
			}
			case 105:
			case 106:{
				ThemeDetailActivity.onApplyFail(activity);
				break;
			}
			case 108:{
				ThemeDetailActivity.showAuthFailDialog(activity, (UserInfo)msg.obj);
				break;
			}
			case 109:{
				ThemeDetailActivity.showNetworkError(activity);
				break;
			}
			case 110:{
				ThemeDetailActivity.showValidateFail(activity);
				break;
			}
			case 200:{
				ThemeUtils2.startThemeStore(ThemeDetailActivity.getThisActivity(activity), 12);
				break;
			}
			}
		}
	}
}
