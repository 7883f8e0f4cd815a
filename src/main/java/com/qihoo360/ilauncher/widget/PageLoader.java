/*
 * Shows the loading spinner through uiHandler, then loads the activity's current url into its
 * WebView.
 */
package com.qihoo360.ilauncher.widget;

class PageLoader implements Runnable {
    final OnlineWidget widget;

    PageLoader(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    public void run() {
        widget.uiHandler.sendEmptyMessage(0);
        widget.webView.loadUrl(widget.url);
    }
}
