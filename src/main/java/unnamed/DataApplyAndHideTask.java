/*
 * Binds captured weather data to the content view through bindWeatherData, then clears the
 * refresh-pending flag, which DataApplyTask leaves alone.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class DataApplyAndHideTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final WeatherData info;

    public DataApplyAndHideTask(IntegrateDefaultContentView view, WeatherData data) {
        this.contentView = view;
        this.info = data;
    }

    @Override
    public void run() {
        // The flag is cleared only after binding, so the pending state lasts until the new data is
        // in place.
        IntegrateDefaultContentView.bindWeatherData(this.contentView, this.info);
        IntegrateDefaultContentView.setRefreshPending(this.contentView, false);
    }
}
