package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.LocalWallpaperFragment;
import com.qihoo360.ilauncher.theme.activity.ThemeStoreMain;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;
import localserver.WallpaperRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ResourceIds;
import unnamed.ViewIds;
import unnamed.WallpaperContract;
import unnamed.WallpaperItem;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperDetailTest {

    @Test
    public void detailPagesSetsPreviewsAndDeletesALocalWallpaper() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        File mine = new File(app.getFilesDir(), "mine.png");
        FileOutputStream out = new FileOutputStream(mine);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File thumb = new File(app.getFilesDir(), "mine_thumb.png");
        out = new FileOutputStream(thumb);
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentValues v = new ContentValues();
        v.put("title", "Mine");
        v.put("path", mine.getPath());
        v.put("thumbnail_path", thumb.getPath());
        v.put("is_download", 1);
        app.getContentResolver().insert(WallpaperContract.CONTENT_URI, v);

        FlyWallpaperActivity tab = Robolectric.buildActivity(FlyWallpaperActivity.class).setup().get();
        final WallpaperListHolder holder = WallpaperListCache.getOrCreate("localwallpaper");
        Wait.until("local list", () -> holder.getItems() != null && holder.getItems().size() == 3);
        // A tap on the last wallpaper of the grid opens the detail.
        ((LocalWallpaperFragment) tab.tabsAdapter.getFragment(3)).onImageReady(holder.getItems().get(2));
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        final WallpaperViewDetailImageActivity detail =
                Robolectric.buildActivity(WallpaperViewDetailImageActivity.class, open).setup().get();
        Wait.until("page bound", () -> "Mine".equals(title(detail)));
        assertTrue(detail.findViewById(ResourceIds.wallpaper_delete).isEnabled());

        // Previous: a preset, which cannot be deleted.
        detail.onPrevious();
        Wait.until("previous page", () -> "Preset 2".equals(title(detail)));
        assertFalse(detail.findViewById(ResourceIds.wallpaper_delete).isEnabled());

        // Set as the wallpaper once the image is loaded.
        final View set = detail.findViewById(ResourceIds.button_setwallpaper);
        Wait.until("image loaded", set::isEnabled);
        set.performClick();
        final WallpaperManager wm = WallpaperManager.getInstance(app);
        Wait.until("wallpaper set", () -> Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Wait.until("marked current", () -> "Preset 2".equals(current(app)));

        // Preview on the mock home screen, then back.
        detail.findViewById(ResourceIds.button_preview).performClick();
        final View preview = detail.findViewById(ResourceIds.preview_model);
        Wait.until("preview shown", () -> preview.getVisibility() == View.VISIBLE);
        preview.performClick();
        assertEquals(View.GONE, preview.getVisibility());

        // Next: back on the user's own wallpaper, which is deleted after the confirmation.
        detail.onNext();
        Wait.until("next page", () -> "Mine".equals(title(detail)));
        detail.findViewById(ResourceIds.wallpaper_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(ViewIds.button2).performClick();
        Wait.until("deleted", detail::isFinishing);
        assertFalse(mine.exists());
        assertFalse(thumb.exists());
        Cursor c = app.getContentResolver().query(WallpaperContract.CONTENT_URI, null, "title='Mine'", null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void anOnlineWallpaperFromTheStoresNewestListDownloadsWholeAndIsSet() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        WallpaperRoutes.register(LocalServer.start());
        WallpaperListCache.removeList("newest");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        ThemeStoreMain store;
        try {
            store = Robolectric.buildActivity(ThemeStoreMain.class, new Intent().putExtra("ROUTE", 2)).setup().get();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        }
        // The store's wallpaper tab (Robolectric's TabHost shows no content: its activity is started from the tab's intent).
        TabHost tabs = store.getTabHost();
        Intent wallpapers = Shadows.shadowOf(Shadows.shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getContentAsIntent();
        FlyWallpaperActivity tab = Robolectric.buildActivity(FlyWallpaperActivity.class, wallpapers).setup().get();
        final WallpaperListHolder holder = WallpaperListCache.getOrCreate("newest");
        Wait.until("newest list", () -> holder.getItems() != null && holder.getItems().size() == 60);
        // A tap on the third tile of the newest grid opens its detail.
        View wall = tab.tabsAdapter.getFragment(0).getView().findViewById(ResourceIds.wallpaper_rank_gridwall);
        WallpaperItem third = holder.getItems().get(2);
        float x = third.getDownloads() + 5;
        float y = third.getLikes() + 5;
        wall.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wall.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        final WallpaperViewDetailImageActivity detail =
                Robolectric.buildActivity(WallpaperViewDetailImageActivity.class, open).setup().get();
        Wait.until("page bound", () -> "Wallpaper 58".equals(title(detail)));

        // The full image comes from the wallpaper service; Set and Preview then work.
        final View set = detail.findViewById(ResourceIds.button_setwallpaper);
        Wait.until("full image downloaded", set::isEnabled);
        assertTrue(detail.findViewById(ResourceIds.button_preview).isEnabled());
        set.performClick();
        final WallpaperManager wm = WallpaperManager.getInstance(app);
        Wait.until("wallpaper set", () -> Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Wait.until("marked current", () -> "Wallpaper 58".equals(current(app)));
    }

    private static String title(WallpaperViewDetailImageActivity detail) {
        return ((TextView) detail.findViewById(ResourceIds.wallpaperTitle)).getText().toString();
    }

    private static String current(Application app) {
        Cursor c = app.getContentResolver().query(WallpaperContract.CONTENT_URI, new String[] { "title" },
                "is_current=1", null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
