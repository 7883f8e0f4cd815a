/*
 * Process-wide uncaught exception handler that reports the crash, then either restarts the theme
 * store activity or finishes the current activity, and then kills the process. install must be
 * called first to set the context and chain in as the default handler; uninstall restores the
 * handler seen at install. A crash counter in preferences limits restarts to a burst within five
 * minutes of the recorded crash time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo360.ilauncher.theme.activity.ThemeStoreMain;

public class ThemeExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public void install(Context ctx) {
        this.context = ctx;
        try {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // Skipping when already installed keeps previousHandler from pointing at this handler
            // itself.
            if (handler != this) {
                this.previousHandler = handler;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        } catch (Exception e) {
            Log.e("Launcher.UnexpectedExceptionHandler",
                    "Error while setting the default uncaught exception handler", e);
        }
    }

    public void uninstall() {
        try {
            // Restores only if install replaced a non-null handler; when the default was null at
            // install time, this handler stays in place.
            if (this.previousHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(previousHandler);
                this.previousHandler = null;
            }
        } catch (Exception e) {
            Log.e("Launcher.UnexpectedExceptionHandler",
                    "Error while setting the default uncaught exception handler", e);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        try {
            // Reporting runs before any restart or process kill.
            StatManager.reportCrash(this.context, ex);
            if (shouldRecover()) {
                // Restart the theme store
                Intent intent = new Intent(this.context, ThemeStoreMain.class);
                // NEW_TASK lets a non-activity context start the store; CLEAR_TOP removes
                // activities above an existing store instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } else if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
            // previousHandler is not called here. After the kill call, System.exit(10) runs if the
            // process is still alive.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Throwable e) {
            Log.e("Launcher.UnexpectedExceptionHandler", "Unexpected error", e);
        }
    }

    private boolean shouldRecover() {
        // -1 means that no crash time has been recorded yet.
        long lastTime = PrefsUtils.getLong(this.context, "pref_theme_last_exception_time", -1L);
        if (lastTime >= 0) {
            long elapsed = System.currentTimeMillis() - lastTime;
            // A crash within 300000 ms of the recorded time raises the stored count, and the
            // recorded time is not moved. After a reset, five further crashes in that window are
            // restarted, with counts 1 to 5. The next computes 6 and returns false without
            // storing, so later crashes in the window also return false.
            if (elapsed > 0 && elapsed < 60 * 5 * 1000L) {
                int count = PrefsUtils.getInt(this.context, "pref_theme_exception_count", 0) + 1;
                if (count > 5) {
                    return false;
                }
                PrefsUtils.putInt(this.context, "pref_theme_exception_count", count);
            } else {
                // Outside the window, or when elapsed is zero or negative, for example after a
                // clock change, the window restarts from now with a zero count.
                resetCrashCounter();
            }
        } else {
            resetCrashCounter();
        }
        return true;
    }

    private void resetCrashCounter() {
        PrefsUtils.putLong(this.context, "pref_theme_last_exception_time", System.currentTimeMillis());
        PrefsUtils.putInt(this.context, "pref_theme_exception_count", 0);
    }
}
