/*
 * Click handler for the error panel's refresh button. It calls loadPage, which re-checks the
 * network and, when online, reloads and restarts the timeout.
 */
package com.qihoo360.ilauncher.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OnlineWidget.ErrorMessage errorMessage;
    final OnlineWidget widget;

    RetryClickListener(OnlineWidget.ErrorMessage message,
            OnlineWidget onlineWidget) {
        errorMessage = message;
        widget = onlineWidget;
    }

    @Override
    public void onClick(View view) {
        errorMessage.widget.loadPage();
    }
}
