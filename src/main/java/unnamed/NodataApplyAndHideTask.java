/*
 * Air-quality counterpart of DataApplyAndHideTask: binds the captured air quality to the content
 * view, then clears the refresh-pending flag, so the pending state ends only after binding.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class NodataApplyAndHideTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final AirQuality airQuality;

    public NodataApplyAndHideTask(IntegrateDefaultContentView view, AirQuality quality) {
        this.contentView = view;
        this.airQuality = quality;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.bindAirQuality(this.contentView, this.airQuality);
        IntegrateDefaultContentView.setRefreshPending(this.contentView, false);
    }
}
