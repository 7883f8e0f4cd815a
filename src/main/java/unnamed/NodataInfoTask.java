/*
 * Runnable that passes a captured no-data flag to the current weather view's setNodataInfo, so the
 * change can be queued and applied later.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class NodataInfoTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final boolean nodata;

    public NodataInfoTask(IntegrateDefaultContentView view, boolean nodata) {
        this.contentView = view;
        this.nodata = nodata;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.getCurrentWeatherView(this.contentView).setNodataInfo(this.nodata);
    }
}
