/*
 * A WebView whose superclass receives the application context instead of the context passed in,
 * and which installs a PageWebViewClient bound to itself in every constructor.
 */
package com.qihoo360.ilauncher.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.PageWebViewClient;

public class NonLeakingWebView extends WebView {

    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());
        
        setWebViewClient(new PageWebViewClient(this));
        // Only the one-argument constructor enables JavaScript and overlay scrollbars; views
        // inflated from XML keep the WebView defaults.
        getSettings().setJavaScriptEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        
        setWebViewClient(new PageWebViewClient(this));
    }

    public NonLeakingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        
        setWebViewClient(new PageWebViewClient(this));
    }
}
