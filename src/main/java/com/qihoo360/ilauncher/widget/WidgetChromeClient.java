/*
 * Chrome client that ends the loading phase once progress reaches 50 and shows page alert() calls
 * as the app's own message popup.
 */
package com.qihoo360.ilauncher.widget;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import unnamed.DialogUtils;

class WidgetChromeClient extends WebChromeClient {

    final OnlineWidget widget;

    WidgetChromeClient(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    @Override
    public void onProgressChanged(WebView views, int progress) {
        // At 50 the spinner is hidden and every pending timeout check is cancelled;
        // ProgressChecker uses the same threshold.
        if (progress >= 50) {
            widget.uiHandler.sendEmptyMessage(1);
            widget.timeoutHandler.removeCallbacks(widget.timeoutTask);
        }
        super.onProgressChanged(views, progress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        DialogUtils.showMessage(widget, message);
        // Confirming right away lets the page script continue instead of waiting on a native
        // alert.
        result.confirm();
        return true;
    }
}
