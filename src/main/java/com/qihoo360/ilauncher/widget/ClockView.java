/*
 * Abstract base for the clock placeholders, sharing the clock key, a download prompt and a check
 * for an intent flag. Its onClick method is empty and this class does not register it as a
 * listener, so a click reaches the prompt only through handleClick.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.R;

import unnamed.ClockAdClickListener;
import unnamed.DismissDialogListener;
import unnamed.WidgetFactory;
import unnamed.DialogUtils;

public abstract class ClockView extends AdWidgetView {
    public ClockView(Activity mainActivity) {
        super(mainActivity, "net.renrira.launcher.widget.clock");
    }

    public void onClick(View view) {
    }

    @Override
    public void handleClick() {
        promptClockDownload(mContext);
    }

    public static void promptClockDownload(Context context) {
        String key;
        key = "net.renrira.launcher.widget.clock";
        // Prompts only when getWidgetForPackage returns null for the key. The title and message
        // are clock strings, but the button reuses the clock-weather download text.
        if (WidgetFactory.getWidgetForPackage(context, key) == null) {
            DialogUtils.showConfirmDialog(
                    context,
                    context.getString(R.string.ad_clock_download_title),
                    context.getString(R.string.ad_clock_download_msg),
                    context.getString(R.string.ad_clockweather_download_btn),
                    new ClockAdClickListener(context),
                    context.getString(R.string.cancel),
                    new DismissDialogListener()
            );
        }
    }

    public static boolean isStartedFromExternalClock(Context context, Intent intent) {
        String strExtra = "EXTRA_START_FROM_EXTERNAL_CLOCK";
        // A null intent counts as not started externally. Otherwise the boolean extra is read with
        // false as the default, so an intent without the extra also gives false.
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra(strExtra, false);
    }

    public static String getClockKey() {
        return "net.renrira.launcher.widget.clock";
    }
}
