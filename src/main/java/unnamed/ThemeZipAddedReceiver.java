/*
 * Broadcast receiver for the purchase history screen. On a theme zip added broadcast, it tells the
 * list adapter its data changed so the list redraws. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

public class ThemeZipAddedReceiver extends BroadcastReceiver{
	final ThemePurchasedHistoryActivity activity;
	public ThemeZipAddedReceiver(ThemePurchasedHistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if("theme_zip_added".equals(intent.getAction())) {
			ThemePurchasedHistoryActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
