/*
 * Handles the results of applying one theme on the detail screen. Messages 105 and 106 show an
 * error, 108 shows an auth-failure dialog and 109 a network error. Message 200 stores the theme as
 * pending before opening the theme store with code 14.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeApplyResultHandler extends Handler {
	final ThemeDetailActivity activity;
	final ThemeDetail item;
	public ThemeApplyResultHandler(ThemeDetailActivity activity, ThemeDetail item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 105:
		case 106:{
			DialogUtils.showMessage(ThemeDetailActivity.getThisActivity(activity), ResourceIds2.theme_getpaylit_error);
			break;
		}
		case 107:{
			// Without a UserInfo payload, the theme list is reloaded. The
			// ThemeDetailRequestCallback passed along then decides, from the login state, whether
			// to apply the theme or send 200 back here.
			if (msg.obj != null && msg.obj instanceof UserInfo) {
				UserInfo userInfo = (UserInfo)msg.obj;
				ThemeDetailActivity.applyTheme(activity, item, userInfo);
			} else {
				ThemeManager.getInstance(this.activity.getApplicationContext()).loadThemeList(new ThemeDetailRequestCallback(this));
			}
			break;
		}
		case 108:{
			if (msg.obj != null && msg.obj instanceof UserInfo) {
				UserInfo userInfo = (UserInfo)msg.obj;
				ThemeDetailActivity.showAuthFailDialog(activity, userInfo);
			}
			break;
		}
		case 109:{
			ThemeDetailActivity.showNetworkError(activity);
			break;
		}
		case 200:{
			ThemeDetailActivity.setPendingTheme(activity, item);
			ThemeUtils2.startThemeStore(ThemeDetailActivity.getThisActivity(activity), 14);
			break;
		}
		}
	}
}
