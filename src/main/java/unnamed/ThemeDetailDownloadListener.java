/*
 * Theme load listener for the detail screen. A loaded theme goes to prepareTheme and updates are
 * ignored. An error whose what is 1 or 6, and whose code matches the installed theme, hides the
 * apply button.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailDownloadListener implements ThemeListener{
	final ThemeDetailActivity activity;
	public ThemeDetailDownloadListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onThemeLoaded(final ThemeDetail info) {
		ThemeDetailActivity.prepareTheme(activity, info);
	}
	@Override
	public void onThemeUpdated(ThemeDetail theme) {}
	@Override
	public void onError(String code, int what) {
		if (ThemeDetailActivity.getInstalledTheme(activity) != null && ThemeDetailActivity.getInstalledTheme(activity).code.equals(code) && (what == 1 || what == 6)) {
			ThemeDetailActivity.getApplyButton(activity).setVisibility(View.INVISIBLE);
		}
	}
}
