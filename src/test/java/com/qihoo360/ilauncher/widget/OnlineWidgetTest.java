package com.qihoo360.ilauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;
import localserver.WidgetRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ServerConfig;

/**
 * The online widget list (OnlineWidget, as the screen-edit widget panel starts it) loads its page
 * from the local widgets route; a chosen widget is downloaded, checked against its checksum and
 * handed to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineWidgetTest {

    private OnlineWidget activity;

    @Before
    public void setUp() {
        WidgetRoutes.register(LocalServer.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(OnlineWidget.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listPageLoadsAndChosenWidgetsAreDownloadedAndInstalled() throws Exception {
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals(ServerConfig.url("http://widgets.example/launcher/widget/list?pkg=com.qihoo360.ilauncher"), page);
        List<String> links = links(fetch(page));
        assertEquals(3, links.size());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        for (int i = 0; i < 2; i++) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, links.get(i)));
        }
        Intent first = nextInstall();
        Intent second = nextInstall();
        List<String> installed = new ArrayList<String>();
        for (Intent install : new Intent[] { first, second }) {
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertTrue(apk.length() > 0);
            installed.add(apk.getName());
        }
        assertTrue(installed.contains("com.qihoo360.launcher.widget.clock"));
        assertTrue(installed.contains("com.qihoo360.launcher.widget.calendar"));
    }

    @Test
    public void linkWithoutChecksumStartsNoDownload() throws Exception {
        String link = links(fetch(shadowOf(activity.webView).getLastLoadedUrl())).get(2)
                .replaceAll("&checksum=[0-9a-f]+", "");
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OnlineWidget.loadingPackages.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void downloadFailingItsChecksumIsNoLongerShownLoading() throws Exception {
        String link = links(fetch(shadowOf(activity.webView).getLastLoadedUrl())).get(2)
                .replaceAll("&checksum=[0-9a-f]+", "&checksum=00000000000000000000000000000000");
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        assertEquals(1, OnlineWidget.loadingPackages.size());
        long end = System.currentTimeMillis() + 10000;
        while (!OnlineWidget.loadingPackages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(OnlineWidget.loadingPackages.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void linkToAnotherHostIsNotLoadedButTheStoresOwnLinkIs() throws Exception {
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(activity.webView, "http://other.example/page.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());

        String store = "http://widgets.example/launcher/widget/list?pkg=com.qihoo360.ilauncher&page=1";
        client.shouldOverrideUrlLoading(activity.webView, store);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(activity.webView).getLastLoadedUrl());
    }

    /** Waits (at most ten seconds) for the download to finish and the installer to be started. */
    private Intent nextInstall() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowActivity.IntentForResult started =
                    shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                assertEquals(1, started.requestCode);
                return started.intent;
            }
            Thread.sleep(20);
        }
        assertNotNull("no installer started", null);
        return null;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static List<String> links(String html) {
        List<String> links = new ArrayList<String>();
        Matcher m = Pattern.compile("<li><a href=\"([^\"]+)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1).replace("&amp;", "&"));
        }
        return links;
    }
}
