package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import localserver.LocalServer;
import localserver.SupportRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import unnamed.ResourceIds;
import unnamed.StatManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsTest {

    @Before
    public void startServer() {
        SupportRoutes.register(LocalServer.start());
        SupportRoutes.clear();
    }

    @Test
    public void settingsClicksAreNotSentWhileStatisticsAreOff() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // the activity's handler sets the reporter up (statistics off) shortly after the start
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(ResourceIds.settings_battery).performClick();
        activity.findViewById(ResourceIds.settings_more).performClick();
        assertTrue(SupportRoutes.posts("stats.example").isEmpty());
    }

    @Test
    public void crashReportsReachTheStatsRouteButFeatureEventsStayOff() {
        StatManager.initialize(RuntimeEnvironment.getApplication());
        assertFalse(StatManager.isThemeApplyEnabled("theme-1"));
        assertTrue(SupportRoutes.posts("stats.example").isEmpty());

        StatManager.reportCrash(RuntimeEnvironment.getApplication(),
                new IllegalStateException("broken", new NullPointerException("inner")));
        assertEquals(1, SupportRoutes.posts("stats.example").size());
        Map<String, String> crash = SupportRoutes.posts("stats.example").get(0);
        assertEquals("crash", crash.get("name"));
        assertTrue(crash.get("value").contains("IllegalStateException"));
    }
}
