/*
 * Receives user info for the purchase history screen. A logged-in user is stored, and message
 * -65524 starts loading. If that user's name differs from the expected userName, a toast warns but
 * loading still goes ahead. With no logged-in user, an error toast is shown and the activity
 * finishes.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class PurchasedUserCheckCallback implements ThemeInfoListener{
	final ThemePurchasedHistoryActivity activity;
	final String userName;
	public PurchasedUserCheckCallback(ThemePurchasedHistoryActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}
	@Override
	public void onThemeInfo(int state, UserInfo info) {
		if(info.isLoggedIn()) {
			ThemePurchasedHistoryActivity.setUserInfo(activity, info);
			ThemePurchasedHistoryActivity.getHandler(activity).sendEmptyMessage(-65524);
			if(!info.getUserName().equals(userName)) {
				Toast.makeText(activity.getApplicationContext(), ResourceIds2.theme_purchased_history_current_user_did_not_buy_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), ResourceIds2.theme_purchased_history_show_no_user_info_error, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
