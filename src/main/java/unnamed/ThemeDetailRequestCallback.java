/*
 * User info callback that ThemeApplyResultHandler creates for message 107 when there is no user.
 * State 1 with a logged-in user applies the theme with that user. Otherwise, needAuth sends 200
 * back to the parent handler, and without it the theme is applied with no user.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

class ThemeDetailRequestCallback implements ThemeInfoListener {
	final ThemeApplyResultHandler parentHandler;
	ThemeDetailRequestCallback(ThemeApplyResultHandler parentHandler) {
		this.parentHandler = parentHandler;
	}
	@Override
	public void onThemeInfo(int state, UserInfo userInfo) {
		if (state != 1 || userInfo == null || !userInfo.isLoggedIn()) {
			if (this.parentHandler.item.needAuth) {
				this.parentHandler.obtainMessage(200).sendToTarget();
			} else {
				ThemeDetailActivity.applyTheme(this.parentHandler.activity, this.parentHandler.item, null);
			}
		} else {
			ThemeDetailActivity.applyTheme(this.parentHandler.activity, this.parentHandler.item, userInfo);
		}
	}
}
