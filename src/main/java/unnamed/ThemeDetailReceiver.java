/*
 * Broadcast receiver for the theme detail screen. A theme apply broadcast refreshes the UI only
 * when the applied id equals the shown theme's name. A zip-added broadcast rebinds the download
 * button to the installed theme, then hides the download and update views and shows the apply
 * button.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailReceiver extends BroadcastReceiver{
	final ThemeDetailActivity activity;
	public ThemeDetailReceiver(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ilauncher_action_theme_apply".equals(intent.getAction())) {
			String themeInUsingId = intent.getStringExtra("current_theme_in_using_id");
			// Apply broadcasts for other themes return early and leave the in-use id and the UI
			// unchanged.
			if (!themeInUsingId.equals(ThemeDetailActivity.getCurrentTheme(activity).getName())) {
				return;
			}
			ThemeDetailActivity.setInUsingId(activity, themeInUsingId);
			ThemeDetailActivity.refreshUi(activity);
		} else if ("theme_zip_added".equals(intent.getAction())) {
			// Nothing changes until an installed theme is known.
			if (ThemeDetailActivity.getInstalledTheme(activity) != null) {
				ThemeDetailActivity.getDownloadButton(activity).bind(ThemeDetailActivity.getInstalledTheme(activity), ThemeDetailActivity.getDownloadListener(activity));
				ThemeDetailActivity.getDownloadButton(activity).setVisibility(View.GONE);
				ThemeDetailActivity.getUpdateContainer(activity).setVisibility(View.GONE);
				ThemeDetailActivity.getApplyButton(activity).setVisibility(View.VISIBLE);
			}
		}
	}
}
