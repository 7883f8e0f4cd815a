/*
 * Swallows the search key in a dialog, on both press and release, so the dialog does no default
 * handling of it; other keys return false and pass on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class SearchKeyListener implements DialogInterface.OnKeyListener {
	final CityQueryActivity activity;

	public SearchKeyListener(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		boolean keyConsumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			keyConsumed = true;
		}
		return keyConsumed;
	}
}
