/*
 * Requests the previous page of the online detail list once user info arrives. For the downloads
 * request type, a state other than 1 or a missing or logged-out user hides the loading view and
 * clears the requesting-previous flag. Otherwise, the page at the start index is requested, and
 * ThemeOnlinePreviousPageHandler handles the result.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;

public class ThemeOnlineDetailDownloadListener implements ThemeInfoListener {
	final ThemeOnlineDetailActivity activity;
	final String themeId;
	public ThemeOnlineDetailDownloadListener(ThemeOnlineDetailActivity activity, String themeId) {
		this.activity = activity;
		this.themeId = themeId;
	}
	@Override
	public void onThemeInfo(int state, UserInfo info) {
		if (ThemeOnlineDetailActivity.getRequestType(this.activity).equals("downloads")) {
			if (state != 1 || info == null || !info.isLoggedIn()) {
				ThemeOnlineDetailActivity.getLoadingView(this.activity).hideLoading();
				ThemeOnlineDetailActivity.setRequestingPrevious(this.activity, false);
				return;
			}
		}
		ThemeOnlineDetailActivity.getResolver(this.activity).loadPageWithParams(ThemeOnlineDetailActivity.getRequestType(this.activity), ThemeOnlineDetailActivity.getStartIndex(this.activity), "", 
				new ThemeOnlinePreviousPageHandler(this), info);
	}
}
