package com.qihoo360.ilauncher.flywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.qihoo360.ilauncher.ui.wallpaper.WallpaperChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperChooserTest {

    @Test
    public void systemSetWallpaperActionOpensTheStoreWallpaperTab() {
        Intent set = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo chooser = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(set, 0);
        assertEquals(WallpaperChooser.class.getName(), chooser.activityInfo.name);

        set.setClassName(chooser.activityInfo.packageName, chooser.activityInfo.name);
        WallpaperChooser activity = Robolectric.buildActivity(WallpaperChooser.class, set).setup().get();
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qihoo360.ilauncher.theme.activity.ThemeStoreMain", store.getComponent().getClassName());
        assertEquals(2, store.getIntExtra("ROUTE", -1));
        assertTrue(activity.isFinishing());
    }
}
