/*
 * Starts the screen lock service through an implicit action intent. This happens only when the
 * screen lock package is installed and its own preference marks it enabled; the immediate-trigger
 * extra is added only when requested.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class LockServiceStarter {

    public static void startLockService(Context context, boolean triggerImediately) {
        if (ScreenlockChecker.isScreenlockInstalled(context)) {
            // if screenlock installed
            // check if screenlock is enabled in its preferences
            if (ScreenLockPrefs.isScreenLockEnabled(context)) {
                Intent intent = new Intent("com.qihoo360.launcher.screenlock.lock_service_action");
                if (triggerImediately) {
                    intent.putExtra("EXTRA_KEY_TRIGGER_IMMEDIATELY", true);
                }

                context.startService(intent);
            }
        }
    }

}
