package com.qihoo360.ilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.support.account.AuthActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapWrapperDrawable;
import unnamed.IconCache2;
import unnamed.LauncherPreferences;
import unnamed.ResourceIds;
import unnamed.ThemeFactory;
import unnamed.ThemeItem2;
import unnamed.ThemeLists;
import unnamed.ThemePaths;
import unnamed.ThemeUtils2;

/**
 * A theme applied from its detail screen in the theme store reaches the launcher through the
 * launcher service; the launcher then shows the theme's icon background, folder icon, dock
 * background and wallpaper, and still does after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeApplyTest {
    private static final String CORAL = "zip_com.qihoo360.launcher.theme.coral";
    /** A paid theme: its manifest requires validation, only an account that bought it may use it. */
    private static final String NIGHT = "zip_com.qihoo360.launcher.theme.night";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as on a device: the app's data folder is /data/data/<package>, where ThemePaths puts the current theme
        app.getApplicationInfo().dataDir = ThemePaths.dataDir;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ThemeUtils2.createThemeDirectories(app);
        ThemeRoutes.register(LocalServer.start());
        DeviceApps.firstStart(app);
        // a theme downloaded earlier, unzipped into the themes folder
        for (String code : new String[] {CORAL, NIGHT}) {
            ThemeFactory.installFromStream(app,
                    new FileInputStream("stubs/data/api.themes.example/files/" + code + ".zip"), code);
        }
        LauncherServiceOnDevice.install(app);
    }

    @After
    public void tearDown() {
        LauncherPreferences.setCurrentThemeId(app, null);
        LauncherPreferences.setDirty(false);
        IconCache2.getInstance(app).setIconTheme(null);
        IconCache2.getInstance(app).clearCache(true);
    }

    @Test
    public void appliedThemeChangesTheLauncherAndStaysAfterRestart() throws Exception {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        Idle.untilLoaded(launcher);
        assertNull(launcher.getCurrentTheme());
        int plainCorner = corner(shortcutIcon(launcher));

        ThemeDetailActivity detail = openDetail(CORAL);
        detail.findViewById(ResourceIds.theme_detail_bottom_bar_item_apply_btn).performClick();
        await(() -> CORAL.equals(LauncherPreferences.getCurrentThemeId(app))
                && app.getString(com.qihoo360.ilauncher.R.string.theme_detail_apply_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // back home: the launcher notices the new theme and brings itself back to load it
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        home.pause().resume();
        Intent reload = shadowOf(app).getNextStartedActivity();
        assertEquals(4, reload.getIntExtra("flag", 0));
        home.newIntent(reload);
        Idle.untilLoaded(launcher);
        assertThemed(launcher, plainCorner);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        home.pause().stop().destroy();
        // as in a new process, the icon cache starts without a theme
        IconCache2.getInstance(app).setIconTheme(null);
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(restarted);
        assertThemed(restarted, plainCorner);
    }

    private void assertThemed(Launcher launcher, int plainCorner) {
        assertEquals(CORAL, launcher.getCurrentTheme().getName());
        // the theme's red icon background shows around the app icon, the folder icon is the theme's green one
        assertTrue(plainCorner != Color.RED);
        assertEquals(Color.RED, corner(shortcutIcon(launcher)));
        Bitmap folder = icon(find(launcher.getWorkspace(), UserFolderIcon.class));
        assertEquals(Color.GREEN, folder.getPixel(folder.getWidth() / 2, folder.getHeight() / 2));
        Bitmap dock = ((BitmapDrawable) launcher.getDock().getBackground()).getBitmap();
        assertEquals(Color.BLUE, dock.getPixel(1, 1));
    }

    @Test
    public void paidThemeAsksForSignInAndIsNotApplied() throws Exception {
        ThemeDetailActivity detail = openDetail(NIGHT);
        detail.findViewById(ResourceIds.theme_detail_bottom_bar_item_apply_btn).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertEquals(AuthActivity.class.getName(),
                shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("", LauncherPreferences.getCurrentThemeId(app));
    }

    private ThemeDetailActivity openDetail(String code) {
        ArrayList<ThemeItem2> themes = new ArrayList<ThemeItem2>();
        for (ThemeItem2 theme : ThemeLists.listZipped(app, true)) {
            if (theme.getName().equals(code)) {
                themes.add(theme);
            }
        }
        Intent intent = new Intent(app, ThemeDetailActivity.class);
        intent.putExtra("EXTRA_KEY_ID", code);
        intent.putParcelableArrayListExtra("themelist", themes);
        intent.putExtra("EXTRA_KEY_INUSING_ID", "");
        intent.putExtra("EXTRA_KEY_NEED_UPDATE", false);
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    private static int corner(Bitmap icon) {
        return icon.getPixel(icon.getWidth() - 2, icon.getHeight() - 2);
    }

    private static Bitmap shortcutIcon(Launcher launcher) {
        return icon(find(launcher.getWorkspace(), Shortcut.class));
    }

    private static Bitmap icon(android.widget.TextView view) {
        return ((BitmapWrapperDrawable) view.getCompoundDrawables()[1]).getBitmap();
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }
}
