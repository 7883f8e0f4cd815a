package com.qihoo360.ilauncher.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OnlineWidget.ErrorMessage errorMessage;
    final OnlineWidget widget;

    RetryClickListener(OnlineWidget.ErrorMessage errormessage,
            OnlineWidget onlineWidget) {
        errorMessage = errormessage;
        widget = onlineWidget;
    }

    @Override
    public void onClick(View arg0) {
        errorMessage.widget.loadPage();
    }
}
