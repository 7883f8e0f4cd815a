/*
 * Runs an upgrade lookup on its own thread and reports back through the launcher handler: message
 * 12 carries the lookup result, message 13 signals that the lookup threw.
 */
package unnamed;

import android.os.Message;

class ClockWeatherDownloadThread extends Thread {
    final DownloadConfirmListener parent;

    ClockWeatherDownloadThread(DownloadConfirmListener that) {
        this.parent = that;
    }

    @Override
    public void run() {
        try {
            // LauncherHandler treats a null result under code 12 as a checking error, which is
            // separate from the connection failure reported by code 13.
            Message.obtain(this.parent.launcher.handler, 12, PackageUpgradeChecker.fetchUpgrade(this.parent.context, "net.renrira.launcher.widget.clockweather", 0, "102168")).sendToTarget();
        } catch (Exception e) {
            Message.obtain(this.parent.launcher.handler, 13).sendToTarget();
        }
    }
}
