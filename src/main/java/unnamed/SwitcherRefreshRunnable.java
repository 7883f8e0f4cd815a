/*
 * Posted by SwitcherRefreshCallback; when it runs, it calls SwitcherWidgetView.dismissFrom for
 * that callback's switcher.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

class SwitcherRefreshRunnable implements Runnable {
    final SwitcherRefreshCallback callback;

    SwitcherRefreshRunnable(SwitcherRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    	SwitcherWidgetView.dismissFrom(this.callback.switcher);
    }
}
