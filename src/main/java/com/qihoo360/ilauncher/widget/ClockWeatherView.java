/*
 * A centered 4x2 placeholder for the clock-weather widget. Clicking it opens a dialog that either
 * installs a package shipped as an asset or downloads it. onClick and handleClick both use the
 * same static prompt, which AdWidgetView.launchWidget also calls by key.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

import unnamed.WidgetInstallListener;
import unnamed.WidgetInstallCancelListener;
import unnamed.PluginWidget;
import unnamed.WidgetFactory;
import unnamed.DialogUtils;
import unnamed.LauncherUtils;

public class ClockWeatherView extends AdWidgetView implements
        View.OnClickListener {

    public ClockWeatherView(Activity activity) {
        super(activity, "net.renrira.launcher.widget.clockweather");
        addView(new ImageView(activity));
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public String getLabel() {
        return mContext.getString(R.string.ad_clockweather_name);
    }

    public int getSpanX() {
        return 4;
    }

    public int getSpanY() {
        return 2;
    }

    public void onClick(View view) {
        promptClockWeatherInstallOrDownload(mContext);
    }

    @Override
    public void handleClick() {
        promptClockWeatherInstallOrDownload(mContext);
    }

    public static void promptClockWeatherInstallOrDownload(Context context) {
        String key = "net.renrira.launcher.widget.clockweather";
        // Prompts when no widget is found for the key or when isClockWeatherInstalled is false, so
        // having only one of the two still shows the dialog. The call does nothing only when both
        // hold.
        if (WidgetFactory.getWidgetForPackage(context, key) == null
                || !PluginWidget.isClockWeatherInstalled(context)) {
            // the widget package may ship inside the launcher's assets
            boolean bInstall = LauncherUtils.hasAssetFile(context,
                    "widget_clockweather.wmv");
            // bInstall picks the title, message and button text from either the install strings or
            // the download strings. It is also passed to WidgetInstallListener, so confirming
            // follows the same choice. For example, with the asset file present, all three texts
            // use the install strings.
            DialogUtils.showConfirmDialog(
                    context,
                    context.getString(
                            bInstall ? R.string.ad_clockweather_install_title : R.string.ad_clockweather_download_title
                    ),
                    context.getString(
                            bInstall ? R.string.ad_clockweather_install_msg : R.string.ad_clockweather_download_msg
                    ),
                    context.getString(
                            bInstall ? R.string.ad_clockweather_install_btn : R.string.ad_clockweather_download_btn
                    ),
                    new WidgetInstallListener(bInstall, context),
                    context.getString(R.string.cancel),
                    new WidgetInstallCancelListener()
            );
        }
    }
}
