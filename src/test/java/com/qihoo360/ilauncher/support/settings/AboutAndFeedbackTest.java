package com.qihoo360.ilauncher.support.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import localserver.SupportRoutes;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {
    private WorkspaceSettingsActivity settings;

    @Before
    public void setUp() {
        SupportRoutes.register(LocalServer.start());
        SupportRoutes.clear();
        settings = Robolectric.buildActivity(WorkspaceSettingsActivity.class).setup().get();
    }

    @Test
    public void aboutShowsItsHelpAndLicencePagesFromAssets() throws Exception {
        settings.findPreference("pref_key_about_info").performClick(settings.getPreferenceScreen());
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();

        assertPage(activity, R.id.help, "file:///android_asset/html/help.html", R.string.settings_about_help);
        assertPage(activity, R.id.license_link, "file:///android_asset/html/software_license_agreement.html",
                R.string.settings_about_license);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aboutShowsTheChineseHelpPagesInChinese() throws Exception {
        settings.findPreference("pref_key_about_info").performClick(settings.getPreferenceScreen());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertPage(about, R.id.help, "file:///android_asset/html/help_zh_cn.html", R.string.settings_about_help);
        // a Traditional Chinese device has a page of its own
        RuntimeEnvironment.setQualifiers("zh-rTW");
        about = Robolectric.buildActivity(AboutActivity.class, new Intent(settings, AboutActivity.class)).setup().get();
        assertPage(about, R.id.help, "file:///android_asset/html/help_zh_tw.html", R.string.settings_about_help);
    }

    @Test
    public void aboutShowsTheVersionUnderItsTitleAndSharesTheDownloadLink() {
        settings.findPreference("pref_key_about_info").performClick(settings.getPreferenceScreen());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView version = (TextView) about.findViewById(R.id.launcher_app_version);
        assertTrue(version.getGlobalVisibleRect(new Rect()));
        // the manifest's version name
        assertTrue(version.getText().toString().contains("2.0.0"));

        about.findViewById(R.id.share_launcher).performClick();
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/launcher"));
    }

    private void assertPage(AboutActivity about, int link, String url, int title) throws Exception {
        about.findViewById(link).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("extra_uri_for_webview"));
        AboutContentDetailActivity page = Robolectric.buildActivity(AboutContentDetailActivity.class, intent)
                .setup().get();
        WebView web = AboutContentDetailActivity.getWebView(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(title), ((android.widget.TextView) page
                .findViewById(R.id.custom_preference_activity_title_textView1)).getText().toString());
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndPostsAMessageToTheRoute() throws Exception {
        settings.findPreference("pref_key_feedback").performClick(settings.getPreferenceScreen());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText message = (EditText) feedback.findViewById(R.id.feedback_content);
        EditText contact = (EditText) feedback.findViewById(R.id.contact_content);
        assertTrue(message.getGlobalVisibleRect(new Rect()));
        assertTrue(feedback.findViewById(R.id.positive_button).getGlobalVisibleRect(new Rect()));

        message.setText("   ");
        feedback.findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(feedback.getString(R.string.feedback_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(SupportRoutes.posts("feedback.example").isEmpty());

        message.setText("Icons overlap on the second page");
        contact.setText("me@mail.example");
        feedback.findViewById(R.id.positive_button).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!feedback.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_msg_thanks), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> posts = SupportRoutes.posts("feedback.example");
        assertEquals(1, posts.size());
        JSONObject sent = new JSONObject(posts.get(0).get("feedback"));
        assertEquals("Icons overlap on the second page", sent.getString("message"));
        assertEquals("me@mail.example", sent.getString("contact"));
    }
}
