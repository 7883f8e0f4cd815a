/*
 * Closes the screen transformation settings activity on any click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.support.settings.ScreenTransformationSettingsActivity;

public class ScreenTransformationCloseListener implements View.OnClickListener {

	final ScreenTransformationSettingsActivity activity;
	
	public ScreenTransformationCloseListener(ScreenTransformationSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
