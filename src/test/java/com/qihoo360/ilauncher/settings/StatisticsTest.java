package com.qihoo360.ilauncher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.GridView;

import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.AboutActivity;
import com.qihoo360.ilauncher.support.settings.AboutContentDetailActivity;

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

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.ResourceIds;
import unnamed.StatManager;
import unnamed.TestLauncherApplication;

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

    @Test
    @Config(application = TestLauncherApplication.class)
    public void theChoiceJoinedOnThePlanPageHoldsWhenTheLauncherStartsAgain() throws Exception {
        newProcess();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(AnalyticsLogger.isStatEnabled(launcher));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.user_experience_improvment_link).performClick();
        AboutContentDetailActivity plan = Robolectric.buildActivity(AboutContentDetailActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        CheckBox join = (CheckBox) plan.findViewById(R.id.join_checkbox);
        assertFalse(join.isChecked());
        join.performClick();

        newProcess();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(AnalyticsLogger.isStatEnabled(launcher));
        // Menu, then Settings: the menu's event reaches the stats route (the menu waits for the pages).
        Idle.untilLoaded(launcher);
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        GridView menu = (GridView) shadowOf(launcher.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(3), 3, menu.getAdapter().getItemId(3));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        boolean sent = false;
        for (Map<String, String> post : SupportRoutes.posts("stats.example")) {
            sent |= "menu.type".equals(post.get("name")) && "settings".equals(post.get("label"));
        }
        assertTrue(sent);
        newProcess();
    }

    /** The statistics as a new process holds them: no client yet, the in-memory gate at its default. */
    public static void newProcess() throws Exception {
        Field client = AnalyticsLogger.class.getDeclaredField("statClient");
        client.setAccessible(true);
        client.set(null, null);
        Field enabled = AnalyticsLogger.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
