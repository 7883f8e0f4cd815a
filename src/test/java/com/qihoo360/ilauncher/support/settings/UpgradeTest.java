package com.qihoo360.ilauncher.support.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.downloadservice.DownloadService;
import com.qihoo360.ilauncher.support.upgrade.UpgradeDialogActivity;

import localserver.LocalServer;
import localserver.SupportRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.FileVerifier;
import unnamed.UpgradeChecker;
import unnamed.VersionInfo;

/**
 * The manual upgrade check against the local upgrade route, and the download DownloadService runs
 * when the new version is confirmed (checksum checked, then the installer started). The check also
 * looks for plugin widget upgrades, which reads the app list LauncherApplication keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class UpgradeTest {
    private static final String APK_CHECKSUM = "802d9da4db33bd1c790c5af32bb67189";

    private Application app;

    @Before
    public void setUp() {
        SupportRoutes.register(LocalServer.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void manualCheckSaysUpToDateWhenTheRouteHasNothingNewer() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 210;
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();

        waitUntil("the check's answer", () -> ShadowDialog.getLatestDialog() != null);
        String text = texts(ShadowDialog.getLatestDialog());
        assertTrue(text, text.contains(activity.getString(R.string.settings_version_is_already_newest)));
    }

    @Test
    public void confirmingTheNewVersionDownloadsItChecksItAndStartsTheInstall() throws Exception {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        waitUntil("the check's answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = texts(dialog);
        assertTrue(text, text.contains("2.1.0") && text.contains("Faster home screen"));

        find(dialog.getWindow().getDecorView(), activity.getString(R.string.download_confirm_upgradeNow)).performClick();
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull(service);
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, service).create();
        controller.startCommand(0, 1);
        waitUntil("the download", () -> shadowOf(controller.get()).isStoppedBySelf());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("iLauncher2.1.0.apk", apk.getName());
        assertTrue(FileVerifier.verify(apk, APK_CHECKSUM));
    }

    @Test
    public void aDownloadThatFailsItsChecksumIsNotInstalled() throws Exception {
        VersionInfo info = UpgradeChecker.getUpgradeInfo(app);
        info.setChecksum("00000000000000000000000000000000");
        UpgradeChecker.startDownload(app, info, null, null);
        Intent service = shadowOf(app).getNextStartedService();

        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, service).create();
        controller.startCommand(0, 1);
        waitUntil("the download", () -> shadowOf(controller.get()).isStoppedBySelf());

        assertEquals(app.getString(R.string.download_error_validatefile), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpgradeOpenedFromItsNotificationCannotBeIgnored() throws Exception {
        VersionInfo info = UpgradeChecker.getUpgradeInfo(app);
        info.setForceUpgrade(true);
        Intent intent = new Intent(app, UpgradeDialogActivity.class);
        info.writeToIntent(intent);
        Robolectric.buildActivity(UpgradeDialogActivity.class, intent).setup();

        String text = texts(ShadowDialog.getLatestDialog());
        assertTrue(text, text.contains("2.1.0"));
        assertFalse(text, text.contains(app.getString(R.string.download_no_checking_this_version)));
    }

    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    private static String texts(Dialog dialog) {
        List<TextView> views = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), views);
        StringBuilder sb = new StringBuilder();
        for (TextView view : views) {
            sb.append(view.getText()).append('\n');
        }
        return sb.toString();
    }

    private static View find(View root, String text) {
        List<TextView> views = new ArrayList<TextView>();
        collect(root, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view with text " + text);
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
