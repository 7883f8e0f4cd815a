package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Forwards every change it observes to the switcher watching it, which refreshes its view.
 */
class SettingsObserver extends ContentObserver {
    final SwitcherResolver monitor;

    public SettingsObserver(SwitcherResolver monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    /**
     * selfChange is ignored, so changes this process causes itself also reach the listener.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        
        monitor.refresh();
    }
}
