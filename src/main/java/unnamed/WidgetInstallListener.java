/*
 * Dialog click handler that, for any button, records an analytics event. It then either installs a
 * bundled widget asset or starts a widget download, depending on the flag given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.widget.AdWidgetView;

public final class WidgetInstallListener implements DialogInterface.OnClickListener {
    /**
     * True selects installing from assets; false selects downloading.
     */
    final boolean installFlag;
    final Context context;

    public WidgetInstallListener(boolean install, Context context) {
        installFlag = install;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (installFlag) {
            AnalyticsLogger.recordWeatherWidget("install");
            PackageInstallUtils.installAsset(context,"widget_clockweather.wmv");
        } else {
            AnalyticsLogger.recordWeatherWidget("download");
            AdWidgetView.downloadWidget(context, "net.renrira.launcher.widget.clockweather");
        }
    }
}
