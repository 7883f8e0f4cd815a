package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperReceiver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;

/**
 * Pending: WallpaperReceiver needs WallpaperLoadTask2, which needs unnamed/ThemeFactory (and its
 * ThemeQuery), still excluded on the theme side. Move to src/test/java once those compile.
 */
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
        new WallpaperReceiver().onReceive(app, next);
        ShadowLooper.idleMainLooper();
        assertEquals(newer, currentRow(resolver));
        assertEquals((int) newer, WallpaperFiles.getIntPref(app, "wallpaperCurId", -1));

        new WallpaperReceiver().onReceive(app, next);
        ShadowLooper.idleMainLooper();
        assertEquals(older, currentRow(resolver));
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
