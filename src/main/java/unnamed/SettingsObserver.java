package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Forwards every change it observes to the monitor's listener. Nothing is delivered while that
 * listener is null.
 */
class SettingsObserver extends ContentObserver {
    final SettingsMonitor monitor;

    public SettingsObserver(SettingsMonitor monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    /**
     * selfChange is ignored, so changes this process causes itself also reach the listener.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        
        if (monitor.listener != null) {
            monitor.listener.onSettingsChanged();
        }
    }
}
