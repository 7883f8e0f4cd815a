/*
 * Key listener for the city query dialog; it keeps the query view, but its decision depends only
 * on the key code.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class CityQueryKeyListener implements DialogInterface.OnKeyListener {
    final CityQueryView queryView;

    public CityQueryKeyListener(CityQueryView view) {
        this.queryView = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the search key so it does not reach the dialog
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                // Returning false lets every other key, back included, reach the dialog's default
                // handling.
                return false;
        }
    }
}
