package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.LocalWallpaperItem;
import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;
import unnamed.WallpaperItem;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalWallpapersTest {

    @Test
    public void presetsAreInsertedOnFirstRunAndLocalWallpapersListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        File mine = new File(app.getFilesDir(), "mine.png");
        FileOutputStream out = new FileOutputStream(mine);
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        out.close();
        resolver.insert(WallpaperContract.CONTENT_URI, row("Mine", mine.getPath(), 5));
        // A downloaded wallpaper whose file is gone: the list drops it and deletes its row.
        resolver.insert(WallpaperContract.CONTENT_URI, row("Gone", new File(app.getFilesDir(), "gone.png").getPath(), 6));

        Robolectric.buildActivity(FlyWallpaperActivity.class).setup().get();
        final WallpaperListHolder holder = WallpaperListCache.getOrCreate("localwallpaper");
        Wait.until("local list", () -> holder.getItems() != null && holder.getItems().size() == 3);

        List<String> titles = new ArrayList<String>();
        for (WallpaperItem item : holder.getItems()) {
            titles.add(item.getFilePath());
        }
        assertEquals("[Preset 1, Preset 2, Mine]", titles.toString());
        assertTrue(((LocalWallpaperItem) holder.getItems().get(0)).getPresetIndex() > 0);
        assertEquals(1, WallpaperFiles.getIntPref(app, "preset_wallpaper_version", -1));
        Cursor c = resolver.query(WallpaperContract.CONTENT_URI, new String[] { "title" }, null, null, "_id");
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        assertEquals("[Preset 1, Preset 2, Mine]", rows.toString());
    }

    @Test
    public void deletingThroughARowUriRemovesOnlyThatRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(WallpaperContract.CONTENT_URI, row("Kept", "kept.png", 1));
        assertEquals(1, resolver.delete(resolver.insert(WallpaperContract.CONTENT_URI, row("Gone", "gone.png", 2)), null, null));
        Cursor c = resolver.query(WallpaperContract.CONTENT_URI, null, "title=?", new String[] { "Kept" }, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    private static ContentValues row(String title, String path, long modified) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("path", path);
        v.put("is_download", 1);
        v.put("modifydate", modified);
        return v;
    }
}
