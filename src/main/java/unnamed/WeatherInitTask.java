/*
 * Loads forecast and air quality into the host. When no city is cached it first resolves the city
 * and pushes it to the view. It then posts message 1 to the host's handler so rendering happens on
 * that thread.
 */
package unnamed;

class WeatherInitTask implements Runnable {
    final ClockWeatherHost widget;

    WeatherInitTask(ClockWeatherHost widget2) {
        this.widget = widget2;
    }

    @Override
    public void run() {
        if (ClockWeatherHost.cityOf(this.widget) == null) {
            ClockWeatherHost clockWeatherHost = this.widget;
            ClockWeatherHost.assignCity(clockWeatherHost, clockWeatherHost.fetchCity());
            ClockWeatherHost.access$700(this.widget, ClockWeatherHost.cityOf(this.widget));
        }
        this.widget.forecast = this.widget.fetchForecast();
        this.widget.forecastDetail = this.widget.fetchForecastDetail();
        ClockWeatherHost.access$400(this.widget, 1);
    }
}
