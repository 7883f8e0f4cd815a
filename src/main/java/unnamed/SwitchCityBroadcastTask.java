/*
 * Broadcasts a switch-city intent carrying the chosen city as a Serializable extra, then marks the
 * current weather view as refreshing.
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class SwitchCityBroadcastTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final AreaInfo city;

    public SwitchCityBroadcastTask(IntegrateDefaultContentView view, AreaInfo areaInfo) {
        this.contentView = view;
        this.city = areaInfo;
    }

    @Override
    public void run() {
        Intent intent = new Intent("net.renrira.launcher.SWITCH_WIDGET_CITY");
        // The cast throws ClassCastException if the city object is not Serializable; a null city
        // passes through.
        intent.putExtra("extra_date_choose_city", (Serializable) this.city);
        this.contentView.getContext().sendBroadcast(intent);
        IntegrateDefaultContentView.getCurrentWeatherView(this.contentView).setRefreshing(true);
    }
}
