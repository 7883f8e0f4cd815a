/*
 * On refresh, posts a SwitcherRefreshRunnable to the switcher view, so the dismissal runs later on
 * the UI thread instead of inside the callback.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherRefreshCallback implements SwitcherRefreshListener {
    final SwitcherWidgetView switcher;

    public SwitcherRefreshCallback(SwitcherWidgetView switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onRefresh() {
        this.switcher.post(new SwitcherRefreshRunnable(this));
    }
}
