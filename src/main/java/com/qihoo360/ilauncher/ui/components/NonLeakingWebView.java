package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView built on the application context, so a page kept alive by the web engine does not
 * hold the activity that showed it.
 */
public class NonLeakingWebView extends WebView {

    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());
    }
}
