package com.qihoo360.ilauncher.widget.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PlacedWidgets;
import unnamed.ScreenLockResolver;

/**
 * The screen lock widget on the home screen: it installs its lock helper, asks for the device
 * admin while that is not active, and then locks through the helper.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockWidgetTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        ScreenLockResolver.adminRequested = false;
        ScreenLockResolver.adminPendingResume = false;
        app = RuntimeEnvironment.getApplication();
        controller = PlacedWidgets.start();
        launcher = controller.get();
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // the welcome and splash screens of the first start
        }
    }

    /** The user leaves the home screen for the screen it started and comes back. */
    private void comeBack() {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installsTheHelperThenAsksForTheAdminThenLocks() {
        ScreenLockWidgetView widget = PlacedWidgets.place(launcher, R.integer.widget_view_type_screenlock,
                ScreenLockWidgetView.class);
        assertNotNull(widget);

        widget.performClick();
        Intent install = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install.getType());

        PackageInfo helper = new PackageInfo();
        helper.packageName = "com.qihoo360.launcher.deviceadmin";
        helper.versionCode = 3;
        shadowOf(app.getPackageManager()).installPackage(helper);
        comeBack();
        Intent admin = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());

        // the admin is granted: back on the home screen the widget locks through the helper
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin((ComponentName) admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        comeBack();
        assertEquals("com.qihoo360.com.lockscreen", shadowOf(app).getNextStartedService().getAction());

        // later taps lock at once
        widget.performClick();
        assertEquals("com.qihoo360.com.lockscreen", shadowOf(app).getNextStartedService().getAction());
    }
}
