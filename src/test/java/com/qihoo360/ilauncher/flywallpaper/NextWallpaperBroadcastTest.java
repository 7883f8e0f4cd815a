package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import localserver.LocalServer;
import localserver.WallpaperRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NextWallpaperBroadcastTest {

    @Test
    public void nextWallpaperWalksTheLocalWallpapersNewestFirstWithoutNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        File data = new File("stubs/data/wallpaper-service.example/images");
        long older = insert(resolver, app, "Older", new File(data, "wp1.png"));
        long newer = insert(resolver, app, "Newer", new File(data, "wp2.png"));

        Intent next = new Intent("com.qihoo360.ilauncher.action.wallpaper.set.next");
        app.sendBroadcast(next);
        Wait.until("the newest row current", () -> currentRow(resolver) == newer);
        assertEquals((int) newer, WallpaperFiles.getIntPref(app, "wallpaperCurId", -1));
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        app.sendBroadcast(next);
        Wait.until("the older row current", () -> currentRow(resolver) == older);
    }

    @Test
    public void nextWallpaperStartsAgainFromTheNewestAfterTheLowestRemainingRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        File data = new File("stubs/data/wallpaper-service.example/images");
        long older = insert(resolver, app, "Older", new File(data, "wp1.png"));
        long newer = insert(resolver, app, "Newer", new File(data, "wp2.png"));
        // The preset rows (ids 1 and 2) are deleted, so the lowest remaining row has id 3.
        resolver.delete(WallpaperContract.CONTENT_URI, "_id<?", new String[] { String.valueOf(older) });

        Intent next = new Intent("com.qihoo360.ilauncher.action.wallpaper.set.next");
        app.sendBroadcast(next);
        Wait.until("the newest row set", () -> WallpaperFiles.getIntPref(app, "wallpaperCurId", -1) == newer);
        app.sendBroadcast(next);
        Wait.until("the older row set", () -> WallpaperFiles.getIntPref(app, "wallpaperCurId", -1) == older);
        app.sendBroadcast(next);
        Wait.until("the newest row set again", () -> WallpaperFiles.getIntPref(app, "wallpaperCurId", -1) == newer);
    }

    @Test
    public void nextWallpaperDownloadsSetsAndRecordsTheNextOnlineWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperRoutes.register(LocalServer.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Online wallpapers chosen, two of the hot list already shown; the device is on its mobile network.
        WallpaperFiles.putBooleanPref(app, "changeLocal", false);
        WallpaperFiles.putIntPref(app, "wallpaperCurId", 2);

        app.sendBroadcast(new Intent("com.qihoo360.ilauncher.action.wallpaper.set.next"));
        ContentResolver resolver = app.getContentResolver();
        Wait.until("the third hot wallpaper current", () -> currentRow(resolver) != -1);
        Bitmap set = Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(120, set.getWidth());
        Cursor c = resolver.query(WallpaperContract.CONTENT_URI, new String[] { "wallpaper_id", "title", "author", "path" },
                "is_current=1", null, null);
        c.moveToFirst();
        assertEquals("w19", c.getString(0));
        assertEquals("Wallpaper 19", c.getString(1));
        assertEquals("Author 4", c.getString(2));
        assertEquals(259, new File(c.getString(3)).length());
        c.close();
        assertEquals(3, WallpaperFiles.getIntPref(app, "wallpaperCurId", -1));
    }

    private static long insert(ContentResolver resolver, Context context, String title, File image) throws Exception {
        File copy = new File(context.getFilesDir(), title + ".png");
        Files.copy(image.toPath(), copy.toPath());
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("path", copy.getPath());
        v.put("is_download", 1);
        v.put("resid", -1);
        return Long.parseLong(resolver.insert(WallpaperContract.CONTENT_URI, v).getLastPathSegment());
    }

    private static long currentRow(ContentResolver resolver) {
        Cursor c = resolver.query(WallpaperContract.CONTENT_URI, new String[] { "_id" }, "is_current=1", null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }
}
