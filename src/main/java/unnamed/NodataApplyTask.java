/*
 * Air-quality counterpart of DataApplyTask: when run, it applies the captured air quality through
 * applyAirQuality and leaves the refresh-pending flag unchanged.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class NodataApplyTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final AirQuality airQuality;

    public NodataApplyTask(IntegrateDefaultContentView view, AirQuality quality) {
        this.contentView = view;
        this.airQuality = quality;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.applyAirQuality(this.contentView, this.airQuality);
    }
}
