/*
 * Sends a broadcast with a fixed timer action through the launcher each time it runs, with no
 * extras or permission attached.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.ilauncher.Launcher;

public class TimerBroadcastRunnable implements Runnable {
    final Launcher launcher;

    public TimerBroadcastRunnable(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void run() {
        this.launcher.sendBroadcast(new Intent("com.qihoo360.ilauncher.timer"));
    }
}
