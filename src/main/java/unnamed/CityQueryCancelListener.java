/*
 * When the city query dialog is cancelled, this stops the query view's location checker, so
 * cancelling also ends location checking.
 */
package unnamed;

import android.content.DialogInterface;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class CityQueryCancelListener implements DialogInterface.OnCancelListener {
    final CityQueryView queryView;

    public CityQueryCancelListener(CityQueryView view) {
        this.queryView = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        CityQueryView.getLocationChecker(this.queryView).stop();
    }
}
