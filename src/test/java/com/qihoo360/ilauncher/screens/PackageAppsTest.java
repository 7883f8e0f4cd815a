package com.qihoo360.ilauncher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.FavoritesUris;

/** Package apps, from the launcher menu: sorting the home screen's apps into category folders. */
@RunWith(RobolectricTestRunner.class)
public class PackageAppsTest {
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
        Thread.sleep(500);
        Idle.untilLoaded(launcher);
        // Two apps that come with the system are installed: the sorter's first category.
        installSystemApp("com.example.notes", "com.example.notes.NotesActivity");
        installSystemApp("com.example.weather", "com.example.weather.WeatherActivity");
        Idle.untilLoaded(launcher);
    }

    /** Installs an app as a device's system image holds it, as DeviceApps.install does otherwise. */
    private void installSystemApp(String pkg, String cls) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.sourceDir = "/system/app/" + pkg + ".apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        pm.installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        String name = pkg.substring(pkg.lastIndexOf('.') + 1);
        activity.nonLocalizedLabel = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        pm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(new ComponentName(pkg, cls), filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /** Opens Package apps from the menu: its panel lies over the home screen. */
    private View openPackageApps() {
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) shadowOf(app).getLatestPopupWindow().getContentView();
        grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = launcher.getDragLayer();
        return layer.getChildAt(layer.getChildCount() - 1);
    }

    private String query(String column, String selection, String... args) {
        StringBuilder b = new StringBuilder();
        Cursor c = app.getContentResolver().query(FavoritesUris.getContentUri(false),
                new String[] { column }, selection, args, column);
        try {
            while (c.moveToNext()) {
                b.append(b.length() == 0 ? "" : ",").append(c.getString(0));
            }
        } finally {
            c.close();
        }
        return b.toString();
    }

    private static boolean shows(ViewGroup page, String label) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sortingPutsTheHomeScreensAppsIntoFoldersByTheirCategory() throws Exception {
        openPackageApps().findViewById(R.id.packageapp_assort_btn).performClick();
        Idle.untilLoaded(launcher);

        // The system apps go to the first category; the default workspace's apps to theirs, as
        // the category data file (the asset theme.mp3) gives them.
        String[] categories = app.getResources().getStringArray(R.array.packageapp_categories);
        assertEquals("Notes,Settings,Weather", query("title", "container=?",
                query("_id", "title=? AND itemType=2", categories[0])));
        assertEquals("Contacts", query("title", "container=?", query("_id", "title=? AND itemType=2", categories[1])));
        assertEquals("Gallery3d,Music", query("title", "container=?", query("_id", "title=? AND itemType=2", categories[2])));
        assertEquals("Calendar", query("title", "container=?", query("_id", "title=? AND itemType=2", categories[6])));
        ViewGroup page = (ViewGroup) launcher.getWorkspace().getChildAt(0);
        assertTrue(shows(page, categories[0]) && shows(page, categories[1]));
        assertTrue(!shows(page, "Notes") && !shows(page, "Weather") && !shows(page, "Contacts"));
    }

    @Test
    public void restoreBringsBackTheLayoutSavedBeforeSorting() throws Exception {
        View entry = openPackageApps();
        assertTrue(!entry.findViewById(R.id.packageapp_restore_btn).isEnabled());
        entry.findViewById(R.id.packageapp_assort_btn).performClick();
        Idle.untilLoaded(launcher);
        assertEquals("", query("title", "container=-100 AND title IN ('Notes', 'Weather')"));

        entry = openPackageApps();
        assertTrue(entry.findViewById(R.id.packageapp_restore_btn).isEnabled());
        entry.findViewById(R.id.packageapp_restore_btn).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(unnamed.ViewIds.button2).performClick();
        Thread.sleep(500);
        Idle.untilLoaded(launcher);

        assertEquals(app.getString(R.string.packageapp_restore_success),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Notes,Weather", query("title", "container=-100 AND title IN ('Notes', 'Weather')"));
        String category = app.getResources().getStringArray(R.array.packageapp_categories)[0];
        assertEquals("", query("_id", "title=? AND itemType=2", category));
    }
}
