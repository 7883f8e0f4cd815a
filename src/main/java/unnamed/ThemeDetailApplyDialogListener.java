/*
 * Dialog button listener for the theme detail screen. It keeps the activity so the store settings
 * can be opened from it.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailApplyDialogListener implements
		DialogInterface.OnClickListener {
	final ThemeDetailActivity activity;
	public ThemeDetailApplyDialogListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The positive button opens the store settings. Other buttons just dismiss.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ThemeStoreSettings.openThemeStoreSettings(ThemeDetailActivity.getThisActivity(activity));
        } else {
        	dialog.dismiss();
        }
	}
}
