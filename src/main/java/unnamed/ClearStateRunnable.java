/*
 * Applies the launcher's stored pending binding, passing its cell info and reloading flag, then
 * resets the stored binding to null; both fields are read before the reset, so the two steps must
 * stay in this order.
 */
package unnamed;

import com.qihoo360.ilauncher.Launcher;

public class ClearStateRunnable implements Runnable {
    final Launcher launcher;

    public ClearStateRunnable(Launcher launch) {
        this.launcher = launch;
    }

    @Override
    public void run() {
        Launcher.applyPendingBinding(this.launcher, Launcher.getPendingBinding(this.launcher).item, Launcher.getPendingBinding(this.launcher).reloading);
        Launcher.setPendingBinding(this.launcher, (PendingBinding) null);
    }
}
