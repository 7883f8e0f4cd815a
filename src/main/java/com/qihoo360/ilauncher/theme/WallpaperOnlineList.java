/*
 * Wallpaper list page for one category. On the first resume it reads the category JSON from the
 * intent extra, counts a browse for that category, puts the category's name in the title bar and
 * loads the list HTML from assets. initWebView builds the title bar (delete hidden, back wired)
 * before the base setup and then exposes a ListJsBridge as "webview".
 */
package com.qihoo360.ilauncher.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackClickListener;
import unnamed.ListJsBridge;
import unnamed.StatisticsReporter;

public class WallpaperOnlineList extends AbsThemeOnlineActivity {

    private String listUrl = "file:///android_asset/store/wallpaper.html";

    private boolean urlLoaded = true;

    private TextView titleView;

    private String dataJson;

    public static String getDataJson(WallpaperOnlineList list) {
        return list.dataJson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field copy comes from hostActivity's intent and is exposed through getDataJson.
        dataJson = (String) hostActivity.getIntent().getExtras()
            .get("EXTRA_DEFAULT_DATA_KEY");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (urlLoaded) {
            // A local copy, taken from this object's own intent, hides the field. For
            // {"name":"Nature","category":"7"} the browse count for "7" goes up and the title
            // becomes "Nature". A missing key throws JSONException, which skips both steps, but
            // the page still loads.
            String dataJson = (String) getIntent().getExtras()
                .get("EXTRA_DEFAULT_DATA_KEY");
            if (dataJson != null) {
                try {
                    JSONObject data = new JSONObject(dataJson);
                    String name = data.getString("name");
                    String category = data.getString("category");
                    this.reportCategory(category);
                    this.titleView.setText(name);
                } catch (JSONException e) {
                }
            }
            webView.loadUrl(listUrl);
            urlLoaded = false;
        }
    }

    private void reportCategory(String category) {
        // A null or empty category is not counted.
        if (category == null || category.equals("")) {
            return;
        }
        StatisticsReporter.addBrowseCount(category);
    }

    private void setupTitleBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.theme_preview_title_layout,
            null);
        container.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        // titleView is assigned only here, so it exists only after initWebView has run.
        titleView = (TextView) findViewById(R.id.theme_name);
        Button deleteBtn = (Button) findViewById(R.id.theme_delete);
        deleteBtn.setVisibility(View.GONE);
        ImageButton backBtn = (ImageButton) findViewById(R.id.theme_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initWebView() {
        setupTitleBar();
        super.initWebView();
        webView.addJavascriptInterface(new ListJsBridge(this, null), "webview");
    }

}
