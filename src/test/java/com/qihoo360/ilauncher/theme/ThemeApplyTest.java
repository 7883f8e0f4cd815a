package com.qihoo360.ilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.support.account.AuthActivity;
import com.qihoo360.ilauncher.theme.activity.ThemeStore;
import com.qihoo360.ilauncher.theme.activity.ThemeStoreMain;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;
import com.qihoo360.ilauncher.theme.components.ThemeOverviewItem;

import java.io.FileInputStream;
import java.time.Duration;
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
import unnamed.FileCopier;
import unnamed.IconLabelCache;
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
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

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
        // the store installs its process-wide crash handler; later test classes get the JVM's back
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        LauncherPreferences.setCurrentThemeId(app, null);
        LauncherPreferences.setDirty(false);
        IconLabelCache.getInstance(app).setIconTheme(null);
        IconLabelCache.getInstance(app).clearCache(true);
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

        backHome(home);
        assertThemed(launcher, plainCorner);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        home.pause().stop().destroy();
        // as in a new process, the icon cache starts without a theme
        IconLabelCache.getInstance(app).setIconTheme(null);
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(restarted);
        assertThemed(restarted, plainCorner);
    }

    private void assertThemed(Launcher launcher, int plainCorner) {
        assertEquals(CORAL, launcher.getCurrentTheme().getName());
        // the theme's red icon background shows around the app icon, the folder icon is the theme's green one
        assertTrue(plainCorner != Color.RED);
        assertEquals(Color.RED, corner(shortcutIcon(launcher)));
        // every folder icon of the home screen and the dock bar, none left with the plain picture
        ArrayList<UserFolderIcon> folders = find(launcher.getDragLayer(), UserFolderIcon.class, new ArrayList<UserFolderIcon>());
        assertFalse(folders.isEmpty());
        for (UserFolderIcon folderIcon : folders) {
            Bitmap folder = icon(folderIcon);
            assertEquals(Color.GREEN, folder.getPixel(folder.getWidth() / 2, folder.getHeight() / 2));
        }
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

    @Test
    public void theStoreListsTheDefaultThemeByNameAndMarksTheThemeInUse() throws Exception {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Idle.untilLoaded(home.get());
        ListView list = openLocalThemes(home.get());
        // not signed in: the header's sign-in button
        assertEquals(app.getString(com.qihoo360.ilauncher.R.string.theme_overview_list_header_text),
                ((TextView) list.findViewById(ResourceIds.theme_overview_list_header_btn)).getText().toString());
        // the default theme of the app's assets, in use while no other theme is; the themes by their names
        assertEquals("Default", title(item(list, "")));
        assertEquals("Coral", title(item(list, CORAL)));
        assertTrue(inUse(item(list, "")));
        assertFalse(inUse(item(list, CORAL)));

        tap(list, CORAL).findViewById(ResourceIds.theme_detail_bottom_bar_item_apply_btn).performClick();
        await(() -> inUse(item(list, CORAL)) && !inUse(item(list, "")));
        backHome(home);
        assertEquals(CORAL, home.get().getCurrentTheme().getName());

        // applying the default theme takes the launcher back to its own look
        tap(list, "").findViewById(ResourceIds.theme_detail_bottom_bar_item_apply_btn).performClick();
        await(() -> inUse(item(list, "")) && !inUse(item(list, CORAL)));
        backHome(home);
        assertNull(home.get().getCurrentTheme());
    }

    @Test
    public void theThemeInUseOffersNoDelete() throws Exception {
        ThemeDetailActivity applied = openDetail(CORAL);
        applied.findViewById(ResourceIds.theme_detail_bottom_bar_item_apply_btn).performClick();
        await(() -> CORAL.equals(LauncherPreferences.getCurrentThemeId(app)));
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Idle.untilLoaded(home.get());
        ListView list = openLocalThemes(home.get());
        await(() -> inUse(item(list, CORAL)));

        assertFalse(tap(list, CORAL).findViewById(ResourceIds.theme_detail_top_bar_delete_btn).isEnabled());
        assertTrue(tap(list, NIGHT).findViewById(ResourceIds.theme_detail_top_bar_delete_btn).isEnabled());
    }

    /** Back home: the launcher notices the new theme and brings itself back to load it. */
    private void backHome(ActivityController<Launcher> home) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        home.pause().resume();
        Intent reload = shadowOf(app).getNextStartedActivity();
        assertEquals(4, reload.getIntExtra("flag", 0));
        home.newIntent(reload);
        Idle.untilLoaded(home.get());
    }

    /** The menu's theme store entry, the store's theme tab: its local themes list once filled. */
    private ListView openLocalThemes(Launcher launcher) throws Exception {
        // as on the store's first start, the default theme is not unpacked yet
        FileCopier.delete(new java.io.File(ThemePaths.defaultThemeDir));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(Looper.getMainLooper()).idle();
        GridView menu = (GridView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(1), 1, menu.getAdapter().getItemId(1));
        Intent store = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(ThemeStore.class, store).setup();
        ThemeStoreMain main = Robolectric.buildActivity(ThemeStoreMain.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TabHost.TabSpec tab = shadowOf(main.getTabHost()).getSpecByTag(main.getTabHost().getCurrentTabTag());
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, shadowOf(tab).getContentAsIntent()).setup().get();
        ListView list = (ListView) themes.findViewById(ResourceIds.local_theme_overview_list);
        for (int i = 0; i < 100 && item(list, "") == null; i++) {
            // the list is filled again after a delayed scan has unpacked the default theme
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertNotNull(item(list, CORAL));
        return list;
    }

    /** A tap on a theme of the list, and the detail screen it starts. */
    private ThemeDetailActivity tap(ListView list, String name) {
        item(list, name).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    private static ThemeOverviewItem item(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {ResourceIds.item1, ResourceIds.item2}) {
                View item = list.getChildAt(i).findViewById(id);
                Object theme = item == null ? null : item.getTag(ResourceIds.tag_key_holder);
                if (theme instanceof ThemeItem2 && ((ThemeItem2) theme).getName().equals(name)) {
                    return (ThemeOverviewItem) item;
                }
            }
        }
        return null;
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(ResourceIds.title)).getText().toString();
    }

    private static boolean inUse(View item) {
        return item != null && item.findViewById(ResourceIds.inUsingIcon).getVisibility() == View.VISIBLE;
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
        return icon(find(launcher.getWorkspace(), Shortcut.class, new ArrayList<Shortcut>()).get(0));
    }

    private static Bitmap icon(android.widget.TextView view) {
        return ((BitmapWrapperDrawable) view.getCompoundDrawables()[1]).getBitmap();
    }

    /** The views of the type under v, in tree order, added to found. */
    private static <T> ArrayList<T> find(View v, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
        return found;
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
