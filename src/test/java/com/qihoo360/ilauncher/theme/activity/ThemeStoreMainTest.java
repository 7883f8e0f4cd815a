package com.qihoo360.ilauncher.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabHost;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeActivity;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The theme store opens with its theme, wallpaper, ringtone and effect tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeStoreMainTest {
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** The store installs its process-wide crash handler; later test classes get the JVM's back. */
    @After
    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Test
    public void storeOpensWithItsTabs() {
        ThemeRoutes.register(LocalServer.start());
        ThemeStoreMain store = Robolectric.buildActivity(ThemeStoreMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabHost tabs = store.getTabHost();
        // theme, wallpaper, ringtone and effect tabs, the theme tab first
        String[] labels = {"Theme menu theme", "Theme menu wallpaper", "Theme menu ringtone", "Theme menu effect"};
        for (String label : labels) {
            assertNotNull(label, shadowOf(tabs).getSpecByTag(label));
        }
        assertEquals(labels[0], tabs.getCurrentTabTag());
        assertEquals(ThemeActivity.class.getName(),
                shadowOf(shadowOf(tabs).getSpecByTag(labels[0])).getContentAsIntent().getComponent().getClassName());
    }
}
