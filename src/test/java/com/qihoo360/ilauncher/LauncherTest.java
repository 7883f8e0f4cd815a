package com.qihoo360.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of the home screen, each through the Launcher as the device starts it (its
 * application, the real favorites provider with the default workspace, the real model and views).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Application app;
    private org.robolectric.android.controller.ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        Idle.untilLoaded(launcher);
        // A first start also opens the welcome and splash screens: not what the jobs look at.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void startShowsTheDefaultWorkspacePagesFolderAndDock() {
        Workspace workspace = launcher.getWorkspace();
        assertTrue(workspace.getChildCount() >= 2);
        List<String> first = labels((ViewGroup) workspace.getChildAt(0));
        assertTrue(first.toString(), first.contains("Contacts"));
        assertTrue(first.contains("Gallery3d"));
        assertTrue(first.contains("Calendar"));
        assertNotNull(find(workspace.getChildAt(0), UserFolderIcon.class));
        assertEquals(app.getString(R.string.default_folder_tools),
                ((TextView) find(workspace.getChildAt(0), UserFolderIcon.class)).getText().toString());
        List<String> second = labels((ViewGroup) workspace.getChildAt(1));
        assertTrue(second.toString(), second.contains("Settings"));
        assertTrue(second.contains("Music"));
        List<String> dock = labels(launcher.getDock());
        assertTrue(dock.toString(), dock.contains("Dialer"));
        assertTrue(dock.contains("Mms"));
        assertTrue(dock.contains("Browser"));
        assertTrue(dock.contains("Camera"));
    }

    @Test
    public void tappingAShortcutStartsItsActivity() throws Exception {
        shortcut("Calendar").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity"),
                started.getComponent());
        // The launch is recorded, and the home screen still shows one Calendar.
        Idle.untilLoaded(launcher);
        assertEquals(1, java.util.Collections.frequency(labels(launcher.getWorkspace()), "Calendar"));
    }

    @Test
    public void aShortcutWhoseActivityIsGoneShowsActivityNotFound() {
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).removeActivity(
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"));
        shortcut("Gallery3d").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackageInstalledOrRemovedWhileRunningIsAddedToOrTakenOffTheHomeScreen() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.NotesActivity");
        DeviceApps.install(app, notes);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        Idle.untilLoaded(launcher);
        assertNotNull(shortcut("Notes"));

        shadowOf(app.getPackageManager()).removePackage("com.android.music");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.music")));
        Idle.untilLoaded(launcher);
        assertFalse(labels(launcher.getWorkspace()).contains("Music"));
        assertTrue(labels(launcher.getWorkspace()).contains("Settings"));
    }

    @Test
    public void aWidgetPlugInInstalledWhileRunningKeepsItsIconOnTheHomeScreen() throws Exception {
        String notes = "net.renrira.launcher.widget.notes";
        DeviceApps.install(app, new ComponentName(notes, notes + ".NotesActivity"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + notes)));
        Idle.untilLoaded(launcher);
        assertNotNull(shortcut("Notes"));
    }

    @Test
    public void aShortcutSentByAnotherAppIsPutOnTheHomeScreenOnceAndTakenOffByTheUninstallBroadcast() throws Exception {
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Rain today")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://weather.example/")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888))
                .putExtra("duplicate", false);
        int before = labels(launcher.getWorkspace()).size();
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(install);
            Idle.untilLoaded(launcher);
        }
        app.sendBroadcast(new Intent(install).putExtra(Intent.EXTRA_SHORTCUT_NAME, (String) null));
        Idle.untilLoaded(launcher);
        List<String> shown = labels(launcher.getWorkspace());
        assertEquals(1, java.util.Collections.frequency(shown, "Rain today"));
        assertEquals(before + 1, shown.size());
        assertEquals(1, rows());

        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        Idle.untilLoaded(launcher);
        assertTrue(labels(launcher.getWorkspace()).contains("Rain today"));

        app.sendBroadcast(new Intent(install).setAction("com.android.launcher.action.UNINSTALL_SHORTCUT"));
        Idle.untilLoaded(launcher);
        assertFalse(labels(launcher.getWorkspace()).contains("Rain today"));
        assertEquals(0, rows());
    }

    @Test
    public void aShortcutChosenForTheHomeScreenIsSavedOnTheShownPage() throws Exception {
        launcher.getWorkspace().scrollToScreen(1, false);
        launcher.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Rain today")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://weather.example/"))));
        Idle.untilLoaded(launcher);
        android.database.Cursor c = app.getContentResolver().query(unnamed.FavoritesUris.getContentUri(false),
                new String[] { "screen" }, "title=?", new String[] { "Rain today" }, null);
        try {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        } finally {
            c.close();
        }
    }

    private int rows() {
        android.database.Cursor c = app.getContentResolver().query(unnamed.FavoritesUris.getContentUri(false),
                null, "title=?", new String[] { "Rain today" }, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private Shortcut shortcut(String label) {
        List<View> all = new ArrayList<View>();
        collect(launcher.getWindow().getDecorView(), Shortcut.class, all);
        for (View v : all) {
            if (label.contentEquals(((TextView) v).getText())) {
                return (Shortcut) v;
            }
        }
        throw new AssertionError("no shortcut " + label);
    }

    private static List<String> labels(ViewGroup group) {
        List<View> all = new ArrayList<View>();
        collect(group, Shortcut.class, all);
        List<String> out = new ArrayList<String>();
        for (View v : all) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static View find(View root, Class<?> type) {
        List<View> all = new ArrayList<View>();
        collect(root, type, all);
        return all.isEmpty() ? null : all.get(0);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
