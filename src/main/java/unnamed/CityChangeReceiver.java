/*
 * Handles a city-change broadcast: it shows the locating state, decodes the cityCode extra into
 * the host's city and pushes it to the view, then unregisters itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangeReceiver extends BroadcastReceiver {
    final ClockWeatherHost widget;

    CityChangeReceiver(ClockWeatherHost widget2) {
        this.widget = widget2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.widget.showProgress();
        try {
            String encodeCity = intent.getStringExtra("cityCode");
            ClockWeatherHost clockWeatherHost = this.widget;
            ClockWeatherHost.assignCity(clockWeatherHost, AreaInfo.fromString(encodeCity));
            this.widget.loadCity(false);
        } catch (Exception e) {
            // Any failure while decoding or pushing falls back to loadCity(true), which runs or
            // queues the host's city task.
            this.widget.loadCity(true);
        }
        // Unregistering after every broadcast makes each receiver one-shot; registerCityReceiver
        // registers a new one each time.
        try {
            this.widget.context.unregisterReceiver(this);
        } catch (Exception e2) {
        }
    }
}
