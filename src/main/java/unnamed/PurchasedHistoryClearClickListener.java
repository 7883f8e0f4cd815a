/*
 * Click handler that clears the current theme, asks the launcher service to refresh
 * asynchronously, marks the purchase history screen as logged out and then finishes it.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class PurchasedHistoryClearClickListener implements View.OnClickListener{
	final ThemePurchasedHistoryActivity activity;
	public PurchasedHistoryClearClickListener(ThemePurchasedHistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ThemeManager tm = ThemeManager.getInstance(activity.getApplicationContext());
		tm.clearCurrentTheme();
		LauncherServiceManager.getInstance(v.getContext()).refreshAsync(null);
		ThemePurchasedHistoryActivity.setLoggedOut(activity, true);
		activity.finish();
	}
}
