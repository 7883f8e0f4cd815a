package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

import localserver.LocalServer;
import localserver.WallpaperRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.HttpRequestRunner;
import unnamed.WallpaperCategory;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperCategoriesTest {

    @Before
    public void startServer() {
        WallpaperRoutes.register(LocalServer.start());
    }

    @Test
    public void categoriesListOpensAndACategoryShowsItsWallpapers() throws Exception {
        FlyWallpaperActivity activity = Robolectric.buildActivity(FlyWallpaperActivity.class).setup().get();
        activity.tabHost.setCurrentTab(2);
        final WallpaperOnlineCategoryFragment fragment = (WallpaperOnlineCategoryFragment) activity.tabsAdapter.getFragment(2);
        Wait.until("categories", () -> WallpaperOnlineCategoryFragment.getAdapter(fragment).getCount() == 3);
        WallpaperCategory city = (WallpaperCategory) WallpaperOnlineCategoryFragment.getAdapter(fragment).getItem(1);
        assertEquals("City", city.getName());
        assertEquals("city", city.getMd5());

        // A tap on the "City" row (below the banner header) opens that category's wallpapers.
        ListView list = WallpaperOnlineCategoryFragment.getListView(fragment);
        list.performItemClick(null, 1 + list.getHeaderViewsCount(), 1);
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperOnlineSpecialCategoryActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(WallpaperOnlineSpecialCategoryActivity.class, open).setup();
        final WallpaperListHolder holder = WallpaperListCache.getOrCreate("city");
        Wait.until("category wallpapers", () -> holder.getItems() != null && holder.getItems().size() == 20);
        for (int i = 0; i < 20; i++) {
            assertEquals(0, (Integer.parseInt(holder.getItems().get(i).getTitle().substring(1)) + 1) % 3);
        }
    }

    @Test
    public void emptyCategoriesAnsweredNotFoundLeaveTheNextLoadWorking() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            HttpRequestRunner.fetchString(app, "http://wallpaper-service.example/wallpapers/cate/none", null);
        }
        // The client holds two connections to a host; one still held by a 404 makes a load wait.
        FutureTask<String> next = new FutureTask<String>(
                () -> HttpRequestRunner.fetchString(app, "http://wallpaper-service.example/wallpapers/categories", null));
        Thread thread = new Thread(next);
        thread.setDaemon(true);
        thread.start();
        assertNotNull(next.get(10, TimeUnit.SECONDS));
    }
}
