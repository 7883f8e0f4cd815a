package com.qihoo360.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

/**
 * Lets the launcher's background loader and the main-thread binding it posts run to the end: the
 * main looper is run until nothing new arrives for half a second (at most ten seconds).
 */
public final class Idle {
    private Idle() {
    }

    public static void untilLoaded(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 25 && System.currentTimeMillis() < end) {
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
}
