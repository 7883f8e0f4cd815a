package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The theme store's online side through its own request code and the local theme route: paged
 * lists, download with checksum and unzip, the update check and the purchased list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeStoreServerTest {
    private Context context;
    private final List<Message> messages = new ArrayList<Message>();
    private Handler handler;

    @Before
    public void setUp() {
        ThemeRoutes.register(LocalServer.start());
        context = RuntimeEnvironment.getApplication();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private IconGrid loadPage(String rank, int page) throws Exception {
        messages.clear();
        new ThemeRepository(context).loadPage(rank, page, null, handler);
        await(() -> !messages.isEmpty());
        assertEquals(11, messages.get(0).what);
        return (IconGrid) messages.get(0).obj;
    }

    @Test
    public void onlineRanksArePagedFromTheThemeRoute() throws Exception {
        IconGrid hots = loadPage("hots", 1);
        assertEquals(20, hots.items.size());
        assertEquals(2, hots.pageCount);
        IconGrid second = loadPage("hots", 2);
        assertEquals(5, second.items.size());
        // most downloaded first
        assertTrue(Long.parseLong(hots.items.get(0).downloads) >= Long.parseLong(hots.items.get(1).downloads));
        for (ThemeDetail theme : loadPage("chargeHots", 1).items) {
            assertEquals(PayType.CHARGE, theme.payType);
        }
        for (ThemeDetail theme : loadPage("freeHots", 1).items) {
            assertEquals(PayType.FREE, theme.payType);
        }
        assertEquals("Coral", loadPage("newest", 1).items.get(0).name);
        assertEquals(8, loadPage("recommendations", 1).items.size());
    }

    @Test
    public void subjectsBannersAndSubjectDetailLoad() throws Exception {
        messages.clear();
        new ThemeRepository(context).loadPage("banners", 1, null, handler);
        await(() -> !messages.isEmpty());
        ThemeSubjectList banners = (ThemeSubjectList) messages.get(0).obj;
        assertEquals(3, banners.subjects.size());
        assertEquals("Forest", banners.subjects.get(2).theme.name);

        messages.clear();
        new ThemeRepository(context).loadPage("subjects", 1, null, handler);
        await(() -> !messages.isEmpty());
        assertEquals(4, ((ThemeSubjectPage) messages.get(0).obj).subjects.size());

        messages.clear();
        new ThemeRepository(context).loadPage("subjectdetail", 1, "s2", handler);
        await(() -> !messages.isEmpty());
        ThemeSubjectDetail detail = (ThemeSubjectDetail) messages.get(0).obj;
        assertEquals("Seasons", detail.name);
        assertEquals(4, detail.contents.size());
    }

    private ThemeDetail theme(String code) throws Exception {
        for (int page = 1; page <= 2; page++) {
            for (ThemeDetail theme : loadPage("newest", page).items) {
                if (theme.code.equals(code)) {
                    return theme;
                }
            }
        }
        throw new AssertionError(code);
    }

    private static class Events implements DownloadListener {
        final List<String> events = new ArrayList<String>();
        public void onStart(String key) { events.add("start"); }
        public void onWaiting(String key) { events.add("waiting"); }
        public void onProgress(String key, int progress) { }
        public void onFinish(String key) { events.add("finish"); }
        public void onCancel(String key) { events.add("cancel"); }
        public void onError(String key, int msg) { events.add("error"); }
    }

    private File download(ThemeDetail theme, Events events) {
        File tmp = new File(ThemePaths.customDir, "tmp_" + theme.code + ".zip");
        tmp.getParentFile().mkdirs();
        ThemeDownloadManager manager = ThemeDownloadManager.getInstance();
        manager.download(context, theme.name, theme.code, tmp, theme.file, theme.checksum, "", new ApplyCallback(), new Intent());
        manager.setListener(theme.code, events);
        return new File(ThemePaths.customDir + theme.code);
    }

    @Test
    public void downloadedThemeIsCheckedAndUnzipped() throws Exception {
        ThemeDetail ocean = theme("zip_com.qihoo360.launcher.theme.ocean");
        Events events = new Events();
        File folder = download(ocean, events);
        await(() -> new File(folder, "manifest.xml").isFile());
        assertTrue(events.events.contains("finish"));
        assertTrue(new File(folder, "preview/cover.png").isFile());
        assertFalse(new File(ThemePaths.customDir + ocean.code + "-unzip").exists());
        Intent added = null;
        for (Intent i : shadowOf((android.app.Application) context).getBroadcastIntents()) {
            if ("theme_zip_added".equals(i.getAction())) {
                added = i;
            }
        }
        assertNotNull(added);
        assertEquals(ocean.code, added.getStringExtra("com_qihoo360_ilauncher_theme_package_name"));
    }

    @Test
    public void badChecksumIsRefused() throws Exception {
        ThemeDetail broken = theme("zip_com.qihoo360.launcher.theme.broken");
        Events events = new Events();
        File folder = download(broken, events);
        await(() -> events.events.contains("error"));
        Thread.sleep(200);
        assertFalse(folder.exists());
        assertFalse(events.events.contains("finish"));
        assertFalse(new File(ThemePaths.customDir, broken.code + ".zip").exists());
    }

    @Test
    public void updateCheckFindsNewerVersions() throws Exception {
        // installed from the store: forest 1.0 (the store now has 2) and ocean 1.0 (current)
        for (String code : new String[] {"zip_com.qihoo360.launcher.theme.forest", "zip_com.qihoo360.launcher.theme.ocean"}) {
            File folder = download(theme(code), new Events());
            await(() -> new File(folder, "manifest.xml").isFile());
        }
        messages.clear();
        ThemeUpdateManager manager = ThemeUpdateManager.getInstance(context);
        manager.fetchUpdates(Arrays.asList("com.qihoo360.launcher.theme.forest", "zip_com.qihoo360.launcher.theme.ocean", "com.qihoo360.launcher.theme.sky"), handler);
        await(() -> !messages.isEmpty());
        assertEquals(21, messages.get(0).what);
        assertEquals("2", manager.getTheme("com.qihoo360.launcher.theme.forest").versionCode);
        assertEquals("2", manager.getTheme("com.qihoo360.launcher.theme.sky").versionCode);
        assertEquals("1", manager.getTheme("com.qihoo360.launcher.theme.ocean").versionCode);
        // the overview marks a theme outdated from this map
        assertTrue(ThemeUtils2.isThemeOutdated(context, "zip_com.qihoo360.launcher.theme.forest",
                Integer.parseInt(manager.getTheme("com.qihoo360.launcher.theme.forest").versionCode)));
        assertFalse(ThemeUtils2.isThemeOutdated(context, "zip_com.qihoo360.launcher.theme.ocean",
                Integer.parseInt(manager.getTheme("com.qihoo360.launcher.theme.ocean").versionCode)));
    }

    @Test
    public void emptyUpdateCheckLeavesLaterChecksPossible() {
        ThemeUpdateManager manager = ThemeUpdateManager.getInstance(context);
        manager.fetchUpdates(new ArrayList<String>(), handler);
        assertFalse(manager.updating);
    }

    @Test
    public void purchasedListLoadsForKnownUserOnly() throws Exception {
        final List<Object> result = new ArrayList<Object>();
        DownloadedThemesCallback callback = new DownloadedThemesCallback() {
            public void onThemesLoaded(List<String> list) { result.add(list); }
            public void onErrorMessage(String msg) { result.add(msg); }
            public void onStatusError(int statusCode) { result.add(statusCode); }
        };
        new ThemeListRequest("10001", "Q=q;T=t", "", callback).start();
        await(() -> result.size() == 1);
        assertEquals(Arrays.asList("zip_com.qihoo360.launcher.theme.ocean", "zip_com.qihoo360.launcher.theme.forest"), result.get(0));
        new ThemeListRequest("99999", "Q=q;T=t", "", callback).start();
        await(() -> result.size() == 2);
        assertEquals("unknown user", result.get(1));
    }

    @Test
    public void localThemesListDefaultCachedInstalledAndDownloaded() throws Exception {
        // two themes downloaded from the store (unzipped into the theme folder)
        for (String code : new String[] {"zip_com.qihoo360.launcher.theme.forest", "zip_com.qihoo360.launcher.theme.candy"}) {
            File folder = download(theme(code), new Events());
            await(() -> new File(folder, "manifest.xml").isFile());
        }
        // a half-written folder without a manifest is not a usable theme
        new File(ThemePaths.customDir + "zip_com.qihoo360.launcher.theme.partial").mkdirs();
        // the built-in default theme, cached in the overall folder
        File cached = new File(ThemePaths.overallDir, "default");
        cached.mkdirs();
        FileCopier.writeString(new File(cached, "info.json"), "{\"name\":\"Default\",\"author\":\"Launcher\",\"size\":\"1KB\",\"version\":\"1\"}");
        // an installed theme package
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = "com.qihoo360.launcher.theme.paper";
        pkg.applicationInfo = new android.content.pm.ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = ThemePaths.downloadDir + "/paper.apk";
        shadowOf(context.getPackageManager()).installPackage(pkg);

        List<String> zipped = new ArrayList<String>();
        for (ThemeItem2 item : ThemeLists.listZipped(context, true)) {
            if (item.isUsable()) {
                zipped.add(item.getMeta().packageName);
            }
        }
        assertTrue(zipped.toString(), zipped.containsAll(Arrays.asList("Forest", "Candy")));
        assertFalse(zipped.contains(null));
        assertEquals("Default", ThemeLists.listCached(context).get(0).getMeta().packageName);
        assertEquals(Arrays.asList("com.qihoo360.launcher.theme.paper"), names(ThemeLists.listInstalled(context, true)));
        assertTrue(ThemeLists.listZipNames(context).containsAll(Arrays.asList(
                "zip_com.qihoo360.launcher.theme.forest", "com.qihoo360.launcher.theme.paper")));
    }

    private static List<String> names(List<ThemeItem2> items) {
        List<String> names = new ArrayList<String>();
        for (ThemeItem2 item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
