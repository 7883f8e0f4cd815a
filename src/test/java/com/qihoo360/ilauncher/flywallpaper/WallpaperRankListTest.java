package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;

import java.util.ArrayList;

import localserver.LocalServer;
import localserver.WallpaperRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.WallpaperItem;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperRankListTest {

    @Before
    public void startServer() {
        WallpaperRoutes.register(LocalServer.start());
        // The lists are cached for the whole process; each test starts without them.
        WallpaperListCache.removeList("newest");
        WallpaperListCache.removeList("hots");
    }

    @Test
    public void newestListPagesThroughTheServiceAndShowsThumbnails() throws Exception {
        FlyWallpaperActivity activity = Robolectric.buildActivity(FlyWallpaperActivity.class).setup().get();
        activity.tabHost.setCurrentTab(0);
        final WallpaperListHolder holder = WallpaperListCache.getOrCreate("newest");
        // 60 wallpapers at 50 a page (not on Wi-Fi): the first page and placeholders for the rest.
        Wait.until("first page", () -> holder.getItems() != null && holder.getItems().size() == 60);
        ArrayList<WallpaperItem> items = holder.getItems();
        assertEquals("w60", items.get(0).getTitle());
        assertEquals("w11", items.get(49).getTitle());
        assertEquals(null, items.get(50).getTitle());
        // A placeholder reached asks the list for the next page.
        holder.getHandler().sendEmptyMessage(0);
        Wait.until("second page", () -> "w01".equals(holder.getItems().get(59).getTitle()));
        assertEquals("w10", holder.getItems().get(50).getTitle());
        // The grid loads the thumbnails of what it shows.
        Wait.until("thumbnail", () -> holder.getItems().get(0).getThumbnail() != null);
        assertNotNull(holder.getItems().get(0).getThumbnail());
        assertTrue(holder.getItems().get(0).getThumbnail().getWidth() > 0);
    }
}
