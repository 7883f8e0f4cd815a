/*
 * Runnable that pushes a captured Time into the current weather view's clock, so a tick can be
 * queued and shown later.
 */
package unnamed;

import android.text.format.Time;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class TimeTickTask implements Runnable {
    final IntegrateDefaultContentView contentView;
    final Time now;

    public TimeTickTask(IntegrateDefaultContentView view, Time time) {
        this.contentView = view;
        // Stored by reference, so any change made to that Time before run() is what the clock
        // shows.
        this.now = time;
    }

    @Override
    public void run() {
        IntegrateDefaultContentView.getCurrentWeatherView(this.contentView).updateClock(this.now);
    }
}
