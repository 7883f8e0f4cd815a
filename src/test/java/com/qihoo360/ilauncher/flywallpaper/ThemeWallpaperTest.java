package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.ApplyCallback;
import unnamed.IconGrid;
import unnamed.LauncherIntents;
import unnamed.ThemeDetail;
import unnamed.ThemeDownloadManager;
import unnamed.ThemeLoader;
import unnamed.ThemePaths;
import unnamed.ThemeRepository;
import unnamed.WallpaperContract;

/**
 * A theme downloaded from the theme route and made current (ThemeLoader copies it into the
 * current-theme folder); the "theme applied" broadcast then sets the theme's wallpaper and records it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeWallpaperTest {

    @Test
    public void appliedThemeSetsItsWallpaper() throws Exception {
        ThemeRoutes.register(LocalServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // as on a device: the app's data folder is /data/data/<package>, where ThemePaths puts the current theme
        app.getApplicationInfo().dataDir = ThemePaths.dataDir;
        List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        new ThemeRepository(app).loadPage("newest", 1, null, handler);
        Wait.until("the newest themes", () -> !messages.isEmpty());
        ThemeDetail coral = ((IconGrid) messages.get(0).obj).items.get(0);
        assertEquals("Coral", coral.name);

        File tmp = new File(ThemePaths.customDir, "tmp_" + coral.code + ".zip");
        tmp.getParentFile().mkdirs();
        ThemeDownloadManager.getInstance().download(app, coral.name, coral.code, tmp, coral.file, coral.checksum, "",
                new ApplyCallback(), new Intent());
        File folder = new File(ThemePaths.customDir + coral.code);
        Wait.until("the theme unzipped", () -> new File(folder, "launcher/workspace_bg.png").isFile());

        ThemeLoader.create(app, coral.code);
        LauncherIntents.sendWallpaperApplied(app, coral.code, false);
        Wait.until("the theme's wallpaper recorded", () -> currentWallpaperId(app).equals(coral.code));
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    private static String currentWallpaperId(Application app) {
        Cursor c = app.getContentResolver().query(WallpaperContract.CONTENT_URI, new String[] { "wallpaper_id" },
                "is_current=1", null, null);
        try {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }
}
