/*
 * Runnable that asks the content view's current weather view to update its date, so the update can
 * be posted and run later.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class ContentRefreshTask implements Runnable {
    final IntegrateDefaultContentView contentView;

    public ContentRefreshTask(IntegrateDefaultContentView view) {
        this.contentView = view;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.getCurrentWeatherView(this.contentView).updateDate();
    }
}
