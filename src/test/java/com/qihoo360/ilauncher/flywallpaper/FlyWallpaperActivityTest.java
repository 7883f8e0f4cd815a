package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.LocalWallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlyWallpaperActivityTest {

    @Test
    public void opensWithNewestHotCategoriesAndLocalTabs() {
        FlyWallpaperActivity activity = Robolectric.buildActivity(FlyWallpaperActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.tabsAdapter.getCount());
        // Not on Wi-Fi, so the local tab is the one selected, and its page is built.
        assertEquals("local_tab", activity.tabHost.getCurrentTabTag());
        assertTrue(activity.tabsAdapter.getFragment(3) instanceof LocalWallpaperFragment);
        String[] tags = { "wallpaper_newest", "wallpaper_hots", "online_tab", "local_tab" };
        for (int i = 0; i < tags.length; i++) {
            activity.tabHost.setCurrentTab(i);
            assertEquals(tags[i], activity.tabHost.getCurrentTabTag());
        }
    }
}
