/*
 * Click listener for the online preview screen that calls dispatchFinishWithIndex on the stored
 * activity for every click.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlinePreviewActivity;

public class ThemeOnlinePreviewClickListener implements View.OnClickListener{
	final ThemeOnlinePreviewActivity activity;
	public ThemeOnlinePreviewClickListener(ThemeOnlinePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThemeOnlinePreviewActivity.dispatchFinishWithIndex(activity);
	}
}
