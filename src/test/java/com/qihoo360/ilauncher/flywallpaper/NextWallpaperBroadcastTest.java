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
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
