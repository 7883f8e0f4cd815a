/*
 * Runs UI-thread reactions to numbered messages from the activity and its helpers. Message 0 hides
 * the page after a load timeout, and 1 shows the download-failed dialog. Message 2 shows the
 * applying progress dialog, 3 shows a success message, and 4 reloads the page. Message 10 ends an
 * apply by closing that dialog and either finishing with a result or refreshing the page.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.ilauncher.R;

import unnamed.DialogUtils;

/**
 * Handles load timeout, download failure and apply progress messages.
 */
class MessageHandler extends Handler {
    final OnlineWidget widget;

    MessageHandler(OnlineWidget onlineWidget) {
        widget = onlineWidget;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the activity is finishing, messages are dropped except a download failure, which
        // becomes a short toast on the application context instead of a dialog.
        if (widget.isFinishing()) {
            if (msg.what == 1) {
                try {
                    Context ctx = widget.getApplicationContext();
                    if (ctx != null) {
                        Toast.makeText(ctx, widget.widgetType.getDownloadFailedTitle(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }
            }

            return;
        }

        switch (msg.what) {
        case 0:
            // The view is null after onDestroy, in which case a late timeout does nothing.
            if (widget.webView != null) {
                widget.webView.stopLoading();
                widget.webView.setVisibility(View.GONE);
                widget.errorMessage.showServiceUnavailable();
            }
            break;
        case 1:
            try {
                // show download fail dialog.
                DialogUtils.showAlertDialog(widget,
                        widget.getString(widget.widgetType.getDownloadFailedTitle()),
                        widget.getString(widget.widgetType.getDownloadFailedMessage()),
                        widget.getString(android.R.string.ok),
                        new MessageDismissListener(this));
            } catch (Exception ex) {
            }
            break;
        case 2:
            try {
                widget.installDialog = DialogUtils.showProgressDialog(widget,
                        widget.widgetType.getApplyingTitle(widget),
                        widget.widgetType.getApplyingMessage(widget), true, true);
            } catch (Exception ex) {
            }
            break;
        case 3:
            DialogUtils.showMessage(widget, widget.getString(R.string.theme_set_theme_success));
            break;
        case 4:
            widget.loadPage();
            break;
        case 10:

            if (widget.installDialog != null) {
                DialogUtils.dismissDialog(widget.installDialog, widget);
            }

            // arg1 equal to 1 returns RESULT_OK with theme_applied set to true to the caller and
            // closes the activity. Any other value keeps it open and only refreshes the page
            // status.
            if (msg.arg1 == 1) {
                Intent intent = new Intent();
                intent.putExtra("theme_applied", true);
                widget.setResult(Activity.RESULT_OK, intent);
                widget.finish();
            } else {
                widget.refreshWebView();
            }
            break;
        }
    }
}
