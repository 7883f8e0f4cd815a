/*
 * Runnable that applies one captured city to the content view when it runs, so the call can be
 * posted and run later.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class CityApplyTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final AreaInfo city;

    public CityApplyTask(IntegrateDefaultContentView view, AreaInfo areaInfo) {
        this.contentView = view;
        this.city = areaInfo;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.applyCity(this.contentView, this.city);
    }
}
