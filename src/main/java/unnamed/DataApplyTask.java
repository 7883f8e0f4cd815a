/*
 * Runnable that applies captured weather data to the content view through applyWeatherData. Unlike
 * DataApplyAndHideTask, it leaves the refresh-pending flag untouched.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class DataApplyTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final WeatherData info;

    public DataApplyTask(IntegrateDefaultContentView view, WeatherData data) {
        this.contentView = view;
        this.info = data;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.applyWeatherData(this.contentView, this.info);
    }
}
