package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperRankActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperRankFragment;

import localserver.LocalServer;
import localserver.WallpaperRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.WallpaperContract;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperRulesTest {

    @Test
    public void onlyOneWallpaperIsCurrentAtATime() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String title : new String[] { "First", "Second" }) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("is_current", 1);
            resolver.insert(WallpaperContract.CONTENT_URI, v);
        }
        Cursor c = resolver.query(WallpaperContract.CONTENT_URI, new String[] { "title" }, "is_current=1", null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Second", c.getString(0));
        c.close();
    }

    @Test
    public void rankListOfflineShowsTheErrorAndTheNetworkMessage() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        WallpaperRankActivity rank = Robolectric.buildActivity(WallpaperRankActivity.class).setup().get();
        WallpaperRankFragment newest = (WallpaperRankFragment) rank.tabsAdapter.getFragment(0);
        assertEquals(View.VISIBLE, WallpaperRankFragment.getErrorView(newest).getVisibility());
        assertEquals(app.getString(ResourceIds2.network_error_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCategoryShowsTheFailureWithRetry() throws Exception {
        WallpaperRoutes.register(LocalServer.start());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WallpaperOnlineSpecialCategoryActivity.class);
        open.putExtra("category_dominname", "nosuch");
        open.putExtra("title", "No such");
        final WallpaperOnlineSpecialCategoryActivity activity =
                Robolectric.buildActivity(WallpaperOnlineSpecialCategoryActivity.class, open).setup().get();
        final View error = activity.findViewById(ResourceIds.wallpaper_error_view);
        Wait.until("failure shown", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(ResourceIds2.failed),
                ((TextView) activity.findViewById(ResourceIds.wallpaper_error_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.wallpaper_error_retry).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResourceIds.rootscroll).getVisibility());
    }
}
