/*
 * Runnable that, when posted, has the query view show its grid of hot cities; it holds only the
 * view.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class CityQueryRefreshTask implements Runnable {

    final CityQueryView view;

    public CityQueryRefreshTask(CityQueryView view) {
        this.view=view;
    }

    @Override
    public void run() {
        CityQueryView.showHotCityGridOf(view);
    }
}
