/*
 * Syncs the widget with the weather service on the worker thread. When the active flag is off, it
 * first seeds the view with city and forecast. If the service reports running, it posts message 4
 * and registers the city receiver; otherwise it hands the service the controller's current city.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView;

class WeatherRefreshTask implements Runnable {
    final ClockWeatherHost widget;

    WeatherRefreshTask(ClockWeatherHost widget2) {
        this.widget = widget2;
    }

    @Override
    public void run() {
        if (!IntegrateClockWeatherView.isActive()) {
            this.widget.pushWeather();
        }
        try {
            if (IntegrateClockWeatherView.getWeatherService(this.widget.weatherView).isRunning()) {
                ClockWeatherHost.access$400(this.widget, 4);
                this.widget.registerCityReceiver();
            } else {
                IntegrateClockWeatherView.getWeatherService(this.widget.weatherView).updateCity(ClockWeatherHost.cityOf(IntegrateClockWeatherView.getController(this.widget.weatherView)));
            }
        } catch (Exception e) {
            // Any service failure, including a missing service reference, is logged only, so the
            // steps below still run.
            Log.w("WeatherRefreshTask", "Failed to sync city with weather service", e);
        }
        // Leaves the added flag false either way before the time receiver is registered.
        if (IntegrateClockWeatherView.isAdded(this.widget.weatherView)) {
            IntegrateClockWeatherView.setAdded(this.widget.weatherView, false);
        }
        IntegrateClockWeatherView.registerTimeReceiver(this.widget.weatherView);
    }
}
