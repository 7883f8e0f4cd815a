package com.qihoo360.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DaemonHandler;

/**
 * Lets the launcher's background loader and the main-thread binding it posts run to the end: the
 * loader's daemon thread is waited for, and the main looper is run, until nothing new arrives on
 * either for half a second (at most twenty seconds, as a loaded machine may be slow).
 */
public final class Idle {
    private Idle() {
    }

    public static void untilLoaded(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 25 && System.currentTimeMillis() < end) {
            // The daemon thread runs its tasks in order: once this one ran, the loader posted before it is done.
            // Meanwhile the main looper runs: the loader waits there for its finish task.
            CountDownLatch daemon = new CountDownLatch(1);
            DaemonHandler.post(daemon::countDown);
            while (!daemon.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
                Thread.sleep(20);
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper in frames of 16 ms of the paused clock (delayed messages, scrollers and
     * slide animations then come due as on a device), letting background work run between frames,
     * until nothing is left for a while.
     */
    public static void settle() throws InterruptedException {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 3000 && quiet < 60; i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            if (looper.isIdle()) {
                quiet++;
                Thread.sleep(5);
            } else {
                quiet = 0;
                looper.runOneTask();
            }
        }
    }
}
