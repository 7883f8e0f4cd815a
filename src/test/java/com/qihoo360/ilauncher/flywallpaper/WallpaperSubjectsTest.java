package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperPastSubjectActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperRankActivity;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;
import com.qihoo360.ilauncher.flywallpaper.view.BannersView;

import localserver.LocalServer;
import localserver.WallpaperRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.ResourceIds;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperSubjectsTest {

    @Before
    public void startServer() {
        WallpaperRoutes.register(LocalServer.start());
        // The lists are cached for the whole process; each test starts without them.
        WallpaperListCache.removeList("newest");
        WallpaperListCache.removeList("hots");
    }

    @Test
    public void bannersOpenASubjectWhosePastSubjectsLoad() throws Exception {
        FlyWallpaperActivity activity = Robolectric.buildActivity(FlyWallpaperActivity.class).setup().get();
        activity.tabHost.setCurrentTab(2);
        final BannersView banners = WallpaperOnlineCategoryFragment.getBanners(
                (WallpaperOnlineCategoryFragment) activity.tabsAdapter.getFragment(2));
        Wait.until("banners", () -> banners.getChildCount() == 3);

        banners.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("s1", open.getStringExtra("subjectId"));
        final NormalSubjectDetailActivity subject =
                Robolectric.buildActivity(NormalSubjectDetailActivity.class, open).setup().get();
        final WallpaperListHolder holder = WallpaperListCache.getOrCreate("s1");
        Wait.until("subject wallpapers", () -> holder.getItems() != null && holder.getItems().size() == 5);
        assertEquals("w01", holder.getItems().get(0).getTitle());
        assertEquals("Autumn colours", ((TextView) subject.findViewById(ResourceIds.title)).getText().toString());

        subject.findViewById(ResourceIds.wallpaper_titlebar_button).performClick();
        Intent past = Shadows.shadowOf(subject).getNextStartedActivity();
        final WallpaperPastSubjectActivity pastSubjects =
                Robolectric.buildActivity(WallpaperPastSubjectActivity.class, past).setup().get();
        Wait.until("past subjects", () -> WallpaperPastSubjectActivity.getAdapter(pastSubjects) != null
                && WallpaperPastSubjectActivity.getAdapter(pastSubjects).getCount() == 3);
    }

    @Test
    public void rankScreenLoadsNewestThenHots() throws Exception {
        WallpaperRankActivity rank = Robolectric.buildActivity(WallpaperRankActivity.class).setup().get();
        final WallpaperListHolder newest = WallpaperListCache.getOrCreate("newest");
        Wait.until("newest", () -> newest.getItems() != null && newest.getItems().size() == 60);
        rank.tabHost.setCurrentTab(1);
        final WallpaperListHolder hots = WallpaperListCache.getOrCreate("hots");
        Wait.until("hots", () -> hots.getItems() != null && hots.getItems().size() == 60);
        // Most downloaded first: w30 has the most downloads (100).
        assertEquals("w30", hots.getItems().get(0).getTitle());
    }
}
