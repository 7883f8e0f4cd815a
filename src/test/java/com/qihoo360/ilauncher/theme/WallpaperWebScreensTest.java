package com.qihoo360.ilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;
import localserver.StoreWebRoutes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.CategoryJsBridge;
import unnamed.ListJsBridge;
import unnamed.StatisticsReporter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperWebScreensTest {

    @Before
    public void setUp() {
        StoreWebRoutes.register(LocalServer.start());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void categoryOpensItsWallpaperListFromTheLocalServer() throws Exception {
        WallpaperOnlineCategory category = Robolectric.buildActivity(WallpaperOnlineCategory.class).setup().get();
        assertEquals("file:///android_asset/store/wallpaperCategory.html",
                Shadows.shadowOf(category.webView).getLastLoadedUrl());
        CategoryJsBridge bridge = new CategoryJsBridge(category, null);
        JSONArray categories = new JSONArray(fetch(bridge.getCategoriesUrl()));
        assertEquals(3, categories.length());
        JSONObject first = categories.getJSONObject(0);

        // The page opens the first category.
        String data = new JSONObject().put("name", first.getString("name"))
                .put("category", first.getString("category_id")).toString();
        bridge.openCategory(data);
        Intent started = Shadows.shadowOf(category).getNextStartedActivity();
        assertEquals(WallpaperOnlineList.class.getName(), started.getComponent().getClassName());

        int browsed = StatisticsReporter.getBrowseCount("landscape");
        WallpaperOnlineList list = Robolectric.buildActivity(WallpaperOnlineList.class, started).setup().get();
        assertEquals("Landscape", ((TextView) list.findViewById(com.qihoo360.ilauncher.R.id.theme_name)).getText().toString());
        assertEquals(browsed + 1, StatisticsReporter.getBrowseCount("landscape"));
        assertEquals("file:///android_asset/store/wallpaper.html", Shadows.shadowOf(list.webView).getLastLoadedUrl());

        JSONObject page = new JSONObject(fetch(new ListJsBridge(list, null).getListUrl(1)));
        JSONArray wallpapers = page.getJSONArray("data");
        assertTrue(wallpapers.length() > 1);
        for (int i = 0; i < wallpapers.length(); i++) {
            assertEquals("landscape", wallpapers.getJSONObject(i).getString("code"));
        }
        JSONObject second = new JSONObject(fetch(new ListJsBridge(list, null).getListUrl(2)));
        assertEquals(page.getInt("total"), wallpapers.length() + second.getJSONArray("data").length());
    }

    @Test
    public void listWithoutCategoryLoadsNoData() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WallpaperOnlineList.class);
        intent.putExtra("EXTRA_DEFAULT_DATA_KEY", "{\"name\":\"No category\"}");
        WallpaperOnlineList list = Robolectric.buildActivity(WallpaperOnlineList.class, intent).setup().get();
        assertNull(new ListJsBridge(list, null).getListUrl(1));
        assertEquals("", ((TextView) list.findViewById(com.qihoo360.ilauncher.R.id.theme_name)).getText().toString());
    }
}
