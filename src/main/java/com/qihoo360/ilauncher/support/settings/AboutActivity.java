/*
 * About screen that lists the version plus help, license, privacy, user-experience and share
 * entries. onClick routes each link either to openContent or to shareLauncher. openContent starts
 * AboutContentDetailActivity with an asset URL and a page number that picks the title, and
 * shareLauncher opens a system share chooser. The help page is chosen by the lower-cased locale
 * name from helpUrls, with a generic page as the fallback. Opening detail pages and finishing use
 * matching slide animations.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AboutActivityCloseListener;
import unnamed.ApkInstaller;
import unnamed.DeviceInfo;
import unnamed.LauncherUtils;

/**
 * 描述：关于界面
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    private TextView versionText;
    private View helpLink;
    private View licenseLink;
    private View privacyLink;
    private View userExperienceLink;
    private View shareLink;

    /**
     * Maps locale name to help page. Keys are lower case to match the lower-cased locale name in
     * onClick, and a locale not in the map gets help.html.
     */
    static final Map<String, String> helpUrls = new HashMap<String, String>();

    static {
        helpUrls.put("zh_cn", "file:///android_asset/html/help_zh_cn.html");
        helpUrls.put("zh_tw", "file:///android_asset/html/help_zh_tw.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LauncherUtils.applyOrientation(this);
        setContentView(R.layout.settings_about_layout);

        TextView title = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);

        title.setText(R.string.settings_about_info);
        findViewById(R.id.custom_preference_activity_title_imageView1).setOnClickListener(
                new AboutActivityCloseListener(this));

        userExperienceLink = findViewById(R.id.user_experience_improvment_link);
        licenseLink = findViewById(R.id.license_link);
        privacyLink = findViewById(R.id.privacy_statement_link);
        helpLink = findViewById(R.id.help);
        shareLink = findViewById(R.id.share_launcher);

        versionText = (TextView) findViewById(R.id.launcher_app_version);

        userExperienceLink.setOnClickListener(this);
        licenseLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        helpLink.setOnClickListener(this);
        shareLink.setOnClickListener(this);

        // The version name is looked up by the launcher's own package name and formatted into the
        // version string resource.
        versionText.setText(getString(R.string.settings_about_version_name,
                ApkInstaller.getVersionName(this, "com.qihoo360.ilauncher")));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreate, so each branch handles
        // exactly one row.
        if (v == licenseLink) {
            openContent("file:///android_asset/html/software_license_agreement.html", 2);
        } else if (v == privacyLink) {
            openContent("file:///android_asset/html/privacy_protection_statement.html", 3);
        } else if (v == helpLink) {
            // For example, a locale name ZH_CN lowers to zh_cn and opens help_zh_cn.html.
            String lang = DeviceInfo.getLocaleName(this).toLowerCase();

            if (helpUrls.containsKey(lang)) {
                openContent(helpUrls.get(lang), 1);
            } else {
                openContent("file:///android_asset/html/help.html", 1);
            }
        } else if (v == userExperienceLink) {
            openContent("file:///android_asset/html/user_experience_improvement_plan.html", 4);
        } else if (v == shareLink) {
            shareLauncher();
        }
    }

    /**
     * page picks the title: 1 is help, 2 license, 3 privacy and 4 user experience, and any other
     * value keeps the About title. The URL and title travel as the extras that the detail screen
     * reads in its onCreate.
     */
    private void openContent(String url, int page) {
        Intent intent = new Intent(this, AboutContentDetailActivity.class);

        String title = getString(R.string.settings_about_info);

        if (page == 4) {
            title = getString(R.string.user_experience);
        } else if (page == 1) {
            title = getString(R.string.settings_about_help);
        } else if (page == 3) {
            title = getString(R.string.settings_about_privacy_statement);
        } else if (page == 2) {
            title = getString(R.string.settings_about_license);
        }

        intent.putExtra("extra_uri_for_webview", url);
        intent.putExtra("extra_title_key", title);

        startActivity(intent);
        // The slide in from the right pairs with finish(), which slides out to the right in both
        // activities.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void shareLauncher() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_about_share_title));

        // The same text goes into EXTRA_TEXT, sms_body and desc, so a receiving app that reads any
        // one of these keys gets the message.
        String downloadUrl = "http://share.example/launcher";

        String content = getString(R.string.settings_about_share_msg, downloadUrl);

        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putExtra("sms_body", content);
        intent.putExtra("desc", content);

        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.settings_about_share_title)));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
