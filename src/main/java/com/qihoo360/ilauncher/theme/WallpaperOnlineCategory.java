/*
 * Web page for wallpaper categories, loaded once from the app's assets, with a CategoryJsBridge
 * exposed to its script under the name "webview".
 */
package com.qihoo360.ilauncher.theme;

import unnamed.CategoryJsBridge;

public class WallpaperOnlineCategory extends AbsThemeOnlineActivity {

    private String categoryUrl = "file:///android_asset/store/wallpaperCategory.html";

    /**
     * When true, the page has not been loaded yet; the first onResume clears it.
     */
    private boolean urlLoaded = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (urlLoaded) {
            webView.loadUrl(categoryUrl);
            urlLoaded = false;
        }
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        webView.addJavascriptInterface(new CategoryJsBridge(this, null), "webview");
    }

}
