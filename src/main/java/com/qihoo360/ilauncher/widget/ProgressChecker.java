package com.qihoo360.ilauncher.widget;

class ProgressChecker implements Runnable {
    final OnlineWidget widget;

    ProgressChecker(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    /*
     * runs after the load timeout; if the page is still less than half
     * loaded, reports the timeout
     */
    public void run() {
        if (widget.webView != null && widget.webView.getProgress() < 50) {
            widget.timeoutHandler.sendEmptyMessage(0);
        }
    }
}
