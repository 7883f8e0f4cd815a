package com.qihoo360.ilauncher.support.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.ilauncher.support.account.view.ForgetPassword;

import java.net.HttpURLConnection;
import java.net.URL;

import localserver.LocalServer;
import localserver.ThemeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServerConfig;

/**
 * Forgot-password: the page comes from the sign-in stand-in; reaching the login page again means
 * the password was reset, and the page closes with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() {
        ThemeRoutes.register(LocalServer.start());
    }

    @Test
    public void findPasswordPageClosesOnceBackAtLogin() throws Exception {
        ForgetPassword page = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ServerConfig.url("https://account.example/findpwd/"), url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // another page of the flow keeps the page open
        client.onPageStarted(web, ServerConfig.url("https://account.example/findpwd/reset"), null);
        assertFalse(page.isFinishing());
        // back at the login page: done
        assertTrue(client.shouldOverrideUrlLoading(web, ServerConfig.url("https://account.example/login?from=findpwd")));
        assertTrue(page.isFinishing());
        assertEquals(page.getString(com.qihoo360.ilauncher.R.string.find_password_success), ShadowToast.getTextOfLatestToast());
    }
}
