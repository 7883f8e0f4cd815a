/*
 * Dialog button listener for the theme detail screen that dismisses its dialog whichever button is
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailDismissListener implements
		DialogInterface.OnClickListener {
	final ThemeDetailActivity activity;
	public ThemeDetailDismissListener(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
