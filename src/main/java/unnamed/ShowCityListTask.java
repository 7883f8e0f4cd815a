/*
 * Runnable that hands a list of hot cities to the query view for display when it is posted.
 */
package unnamed;

import java.util.List;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class ShowCityListTask implements Runnable {
    final List cities;
    final CityQueryView view;

    public ShowCityListTask(CityQueryView view,List hotcities) {
        this.view=view;
        this.cities=hotcities;
    }

    @Override
    public void run() {
        CityQueryView.showHotCityListOf( view, cities );
    }
}
