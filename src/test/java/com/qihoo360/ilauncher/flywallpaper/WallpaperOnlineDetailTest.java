package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.theme.WallpaperOnlineDetail;
import com.qihoo360.ilauncher.theme.WallpaperOnlineList;
import com.qihoo360.ilauncher.theme.WallpaperOnlinePreview;
import com.qihoo360.ilauncher.theme.previewscreen.PreviewDockbar;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;
import localserver.StoreWebRoutes;
import localserver.WallpaperRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.DetailJsBridge;
import unnamed.ListJsBridge;
import unnamed.ThemeConstants;

/** The older online wallpaper detail (opened from a category's list page) and its home screen preview. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperOnlineDetailTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        StoreWebRoutes.register(server);
        WallpaperRoutes.register(server);
        DeviceApps.firstStart(app);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The list page opens a wallpaper's detail as it does, with {"data":{"id":..}}. */
    private WallpaperOnlineDetail openDetail(String id) throws Exception {
        Intent listIntent = new Intent(app, WallpaperOnlineList.class);
        listIntent.putExtra("EXTRA_DEFAULT_DATA_KEY", "{\"name\":\"City\",\"category\":\"city\"}");
        WallpaperOnlineList list = Robolectric.buildActivity(WallpaperOnlineList.class, listIntent).setup().get();
        new ListJsBridge(list, null).openDetail("{\"data\":{\"id\":\"" + id + "\"}}");
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WallpaperOnlineDetail.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperOnlineDetail.class, open).setup().get();
    }

    /** The wallpaper as the detail page hands it back: the server's data, its category under "category". */
    private static String pageJson(String id) throws Exception {
        JSONObject w = new JSONObject(fetch(unnamed.ServerConfig.url("http://api.store.example/wallpapers/" + id)))
                .getJSONObject("data");
        return w.put("category", w.getString("code")).toString();
    }

    @Test
    public void previewDownloadsTheWallpaperAndShowsItBehindTheHomeScreen() throws Exception {
        WallpaperOnlineDetail detail = openDetail("w02");
        assertEquals("file:///android_asset/store/wallpaperDetail.html",
                Shadows.shadowOf(detail.webView).getLastLoadedUrl());
        DetailJsBridge bridge = new DetailJsBridge(detail, null);
        assertEquals("w02", new JSONObject(bridge.getData()).getJSONObject("data").getString("id"));

        bridge.preview(pageJson("w02"));
        Wait.until("preview opened", () -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(ThemeConstants.WALLPAPER.isInstalled(app, "wallpaper_w02"));
        Intent previewIntent = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperOnlinePreview.class.getName(), previewIntent.getComponent().getClassName());

        final WallpaperOnlinePreview preview =
                Robolectric.buildActivity(WallpaperOnlinePreview.class, previewIntent).setup().get();
        final ViewGroup page = (ViewGroup) preview.findViewById(com.qihoo360.ilauncher.R.id.wallpaper_online_workspace);
        assertTrue(page.getBackground() instanceof BitmapDrawable);
        // The default page's three apps and its folder, and the four dock apps.
        Wait.until("page bound", () -> page.getChildCount() == 4);
        int shortcuts = 0;
        int folders = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            shortcuts += v instanceof Shortcut ? 1 : 0;
            folders += v instanceof UserFolderIcon ? 1 : 0;
        }
        assertEquals(3, shortcuts);
        assertEquals(1, folders);
        PreviewDockbar dock = (PreviewDockbar) preview.findViewById(com.qihoo360.ilauncher.R.id.home_dockbar);
        for (int i = 0; i < 4; i++) {
            assertNotNull(dock.getHotSeatView(i).getTag());
            assertNotNull(dock.getHotSeatView(i).getDrawable());
        }
        // Any touch closes the preview.
        preview.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void setAsWallpaperDownloadsAndSetsIt() throws Exception {
        WallpaperOnlineDetail detail = openDetail("w01");
        new DetailJsBridge(detail, null).download(pageJson("w01"));
        final WallpaperManager wm = WallpaperManager.getInstance(app);
        Wait.until("wallpaper set", () -> Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Wait.until("told", () -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WallpaperOnlineDetail.getDownloadDialog(detail).isShowing());
        assertTrue(ThemeConstants.WALLPAPER.isInstalled(app, "wallpaper_w01"));
    }

    @Test
    public void aDownloadNotMatchingItsChecksumIsRefused() throws Exception {
        WallpaperOnlineDetail detail = openDetail("w03");
        // Without a checksum the request is ignored.
        JSONObject unchecked = new JSONObject(pageJson("w03"));
        unchecked.remove("checksum");
        new DetailJsBridge(detail, null).preview(unchecked.toString());
        assertNull(WallpaperOnlineDetail.getLoadingDialog(detail));
        JSONObject wrong = new JSONObject(pageJson("w03")).put("checksum", "0123456789abcdef0123456789abcdef");
        new DetailJsBridge(detail, null).preview(wrong.toString());
        Wait.until("told", () -> "The package could not be downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        assertFalse(ThemeConstants.WALLPAPER.isInstalled(app, "wallpaper_w03"));
        assertFalse(ThemeConstants.WALLPAPER.getPackageFile("wallpaper_w03-tmp").exists());
    }
}
