/*
 * Runnable for when locating takes too long: it stops the location checker, then posts code 8 only
 * while the locating dialog is still showing.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class LocatingTimeoutTask implements Runnable {

    final CityQueryView view;

    public LocatingTimeoutTask(CityQueryView view) {
        this.view=view;
    }

    @Override
    public void run() {
        CityQueryView.getLocationChecker(view).stop();
        // 8: locating timed out
        if(CityQueryView.getLocatingDialog(view) != null && CityQueryView.getLocatingDialog(view).isShowing())
            CityQueryView.getUiHandler(view).sendEmptyMessage(8);
    }
}
