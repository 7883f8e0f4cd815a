package com.qihoo360.ilauncher.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AnalyticsLogger;
import unnamed.ContactsDefaultHelper;
import unnamed.LauncherPreferences;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void splashThenWelcomeThenGuideOnTheFirstStartOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        DeviceApps.install(app, new ComponentName("com.qihoo360.contacts", "com.qihoo360.contacts.Main"));
        // A fresh process: the contacts lookup is made anew.
        java.lang.reflect.Field cached = ContactsDefaultHelper.class.getDeclaredField("cachedContactsDefault");
        cached.setAccessible(true);
        cached.set(null, null);

        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create();
        Launcher launcher = controller.get();
        // Latest first: the splash was started last, over the welcome screen.
        Intent splashIntent = shadowOf(launcher).getNextStartedActivity();
        Intent welcomeIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        // The splash, on top, closes when the launcher has loaded its workspace.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertFalse(splash.isFinishing());
        controller.start().resume();
        Idle.untilLoaded(launcher);
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());

        // The welcome screen under it shows its text from assets; going on keeps the opt-in and
        // opens the guide, since contacts are installed.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        assertTrue(((TextView) welcome.findViewById(R.id.scroll_text)).getText().toString().contains("Welcome"));
        ((CheckBox) welcome.findViewById(R.id.join_checkbox)).setChecked(false);
        welcome.findViewById(R.id.join).performClick();
        assertFalse(AnalyticsLogger.isStatEnabled(welcome));
        assertTrue(welcome.isFinishing());
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        CheckBox contacts = (CheckBox) guide.findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertTrue(contacts.isChecked());
        assertEquals(guide.getString(R.string.qihoo_contacts_default_confirm), contacts.getText().toString());
        assertEquals(guide.getString(R.string.qihoo_contacts_tip),
                ((TextView) guide.findViewById(R.id.tip_text)).getText().toString());
        assertEquals(guide.getString(R.string.experience_now),
                ((TextView) guide.findViewById(R.id.btn)).getText().toString());
        guide.findViewById(R.id.btn).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(LauncherPreferences.isContactIntegrated(guide));

        // The next start goes straight to the home screen.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        com.qihoo360.ilauncher.settings.StatisticsTest.newProcess();
    }
}
