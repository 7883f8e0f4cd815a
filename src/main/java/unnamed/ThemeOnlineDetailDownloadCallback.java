/*
 * Requests the next page of the online detail list once user info arrives. For the downloads
 * request type, a state other than 1 or a missing or logged-out user hides the loading view and
 * clears the requesting-next flag. Otherwise, the page at the end index is requested, and
 * ThemeOnlineDetailMessageHandler handles the result.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeOnlineDetailDownloadCallback implements ThemeInfoListener {
	final ThemeOnlineDetailActivity activity;
	final String themeId;
	public ThemeOnlineDetailDownloadCallback(ThemeOnlineDetailActivity activity, String themeId) {
		this.activity = activity;
		this.themeId = themeId;
	}
	@Override
	public void onThemeInfo(int state, UserInfo info) {
		if (ThemeOnlineDetailActivity.getRequestType(activity).equals("downloads")) {
			if (state != 1 || info == null || !info.isLoggedIn()) {
				ThemeOnlineDetailActivity.getLoadingView(activity).hideLoading();
				ThemeOnlineDetailActivity.setRequestingNext(activity, false);
				return;
			}
		}
		ThemeOnlineDetailActivity.getResolver(activity).loadPageWithParams(ThemeOnlineDetailActivity.getRequestType(activity), ThemeOnlineDetailActivity.getEndIndex(activity), "", 
				new ThemeOnlineDetailMessageHandler(this), info);
	}
}
