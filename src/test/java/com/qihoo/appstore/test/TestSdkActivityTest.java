package com.qihoo.appstore.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;


import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;
import localserver.RingtoneRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppstoreLauncher;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestSdkActivityTest {

    private Application app;

    @Before
    public void setUp() {
        RingtoneRoutes.register(LocalServer.start());
        app = RuntimeEnvironment.getApplication();
        // The store app, installed as a device would have it (new enough for the from/activityKey extras).
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.qihoo.appstore";
        info.versionCode = 188001;
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.qihoo.appstore", "com.qihoo.appstore.MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void runsItsTaskAndOpensTheStoreHome() throws Exception {
        Robolectric.buildActivity(TestSdkActivity.class).setup();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            started = shadowApp.getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(started);
        assertEquals("com.qihoo.appstore", started.getComponent().getPackageName());
        assertEquals("360iLauncher", started.getStringExtra("from"));
        assertEquals("home", started.getStringExtra("activityKey"));
        // The task saved the store's answers: the hot list holds the rings from the ringtone host.
        File hot = new File(Environment.getExternalStorageDirectory(), "appstore_test/hot.txt");
        assertTrue(new String(Files.readAllBytes(hot.toPath()), "UTF-8").contains("\"download_url\""));
    }

    @Test
    public void withoutTheStoreNothingIsOpened() {
        Shadows.shadowOf(app.getPackageManager()).deletePackage("com.qihoo.appstore");
        new AppstoreLauncher(app, "360iLauncher").launchAppstore(1, null);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test(expected = ExceptionInInitializerError.class)
    public void refusesAnUnknownLauncherName() {
        new AppstoreLauncher(app, "SomeOtherLauncher");
    }
}
