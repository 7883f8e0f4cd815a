package com.qihoo360.ilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;
import localserver.StoreWebRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;

import unnamed.ServerConfig;
import unnamed.ThemeConstants;
import unnamed.ThemePaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineThemesTest {

    @Before
    public void setUp() {
        StoreWebRoutes.register(LocalServer.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private OnlineThemes open() {
        // As the wallpaper and weather screens open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineThemes.class);
        intent.putExtra("EXTRA_DEFAULT_URL_KEY", ThemeConstants.DEFAULT_URL);
        OnlineThemes activity = Robolectric.buildActivity(OnlineThemes.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static String link(String page, String pkg) {
        Matcher m = Pattern.compile("href=\"([^\"]*package=" + pkg + "[^\"]*)\"").matcher(page);
        assertTrue(m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !c.call()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void loadsThemesPageFromLocalServerAndInstallsADownload() throws Exception {
        OnlineThemes activity = open();
        String loaded = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals(ServerConfig.url(ThemeConstants.DEFAULT.url), loaded);
        String page = fetch(loaded);
        assertTrue(page.contains("Blue sky"));
        assertTrue(page.contains("Forest"));

        // The page's download link, as the WebView hands it over.
        new OnlineThemes.ThemeWebViewClient(activity).shouldOverrideUrlLoading(activity.webView,
                link(page, "zip_forest"));
        final File installed = new File(ThemePaths.customDir + "zip_forest");
        waitFor(() -> installed.isFile());
        assertTrue(installed.isFile());
        assertTrue(ThemeConstants.DEFAULT.isDownloaded("zip_forest"));
        assertFalse(OnlineThemes.downloadingPackages.contains("zip_forest"));
    }

    @Test
    public void downloadWithWrongChecksumIsNotInstalled() throws Exception {
        OnlineThemes activity = open();
        String page = fetch(Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        String url = link(page, "zip_bluesky").replaceAll("checksum=[0-9a-f]+", "checksum=0123456789abcdef0123456789abcdef");
        new OnlineThemes.ThemeWebViewClient(activity).shouldOverrideUrlLoading(activity.webView, url);
        final File tmp = ThemeConstants.DEFAULT.getPackageFile("zip_bluesky-tmp");
        waitFor(() -> tmp.isFile());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(ThemeConstants.DEFAULT.isDownloaded("zip_bluesky"));
        assertFalse(new File(ThemePaths.customDir + "zip_bluesky").exists());
        // Not left marked as downloading, so the theme can be fetched again.
        assertFalse(OnlineThemes.downloadingPackages.contains("zip_bluesky"));
    }

    @Test
    public void onlyApkAndZipLinksAreDownloads() {
        OnlineThemes activity = open();
        OnlineThemes.ThemeWebViewClient client = new OnlineThemes.ThemeWebViewClient(activity);
        int downloading = OnlineThemes.downloadingPackages.size();
        client.shouldOverrideUrlLoading(activity.webView, "http://api.store.example/skins/taskmanager.html");
        assertEquals("http://api.store.example/skins/taskmanager.html", activity.currentUrl);
        assertEquals(downloading, OnlineThemes.downloadingPackages.size());
    }

    @Test
    public void linkToAnotherHostIsNotLoadedUnderTheBridge() {
        OnlineThemes activity = open();
        String loaded = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        new OnlineThemes.ThemeWebViewClient(activity).shouldOverrideUrlLoading(activity.webView,
                "http://other.example/page.html");
        ShadowLooper.idleMainLooper();
        assertEquals(ThemeConstants.DEFAULT.url, activity.currentUrl);
        assertEquals(loaded, Shadows.shadowOf(activity.webView).getLastLoadedUrl());
    }
}
