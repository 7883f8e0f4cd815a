/*
 * Click listener for the theme preview screen that calls finishFromActivity on the stored activity
 * for any click.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePreviewActivity;

public class ThemePreviewClickListener implements View.OnClickListener {
	final ThemePreviewActivity activity;
	public ThemePreviewClickListener(ThemePreviewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		ThemePreviewActivity.finishFromActivity(activity);
	}
}
