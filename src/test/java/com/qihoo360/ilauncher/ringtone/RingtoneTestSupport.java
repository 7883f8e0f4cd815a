package com.qihoo360.ilauncher.ringtone;

import java.lang.reflect.Field;

import unnamed.RingtonePlayer;

/** Test support: each test gets the process-wide preview player made with its own application. */
final class RingtoneTestSupport {

    private RingtoneTestSupport() {
    }

    static void resetPlayer() throws Exception {
        Field instance = RingtonePlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
