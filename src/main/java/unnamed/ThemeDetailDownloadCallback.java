/*
 * Decides how to apply a theme once user info arrives. State 1 with a logged-in user applies the
 * theme with that user. Otherwise, a theme that needs purchase sends message 200 to the handler,
 * and any other theme is applied with no user.
 */
package unnamed;

import android.os.Handler;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailDownloadCallback implements ThemeInfoListener{
	final ThemeDetailActivity activity;
	final ThemeDetail item;
	final Handler handler;
	public ThemeDetailDownloadCallback(ThemeDetailActivity activity, ThemeDetail item, Handler handler) {
		this.activity = activity;
		this.item = item;
		this.handler = handler;
	}
	@Override
	public void onThemeInfo(int state, UserInfo userInfo) {
		if (state != 1 || userInfo == null || !userInfo.isLoggedIn()) {
			if (this.item.needsPurchase()) {
				this.handler.obtainMessage(200).sendToTarget();
			} else {
				ThemeDetailActivity.applyTheme(this.activity, this.item, null);
			}
		} else {
			ThemeDetailActivity.applyTheme(this.activity, this.item, userInfo);
		}
	}
}
