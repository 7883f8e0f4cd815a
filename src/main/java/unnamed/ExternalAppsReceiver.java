package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.widget.WidgetView;

/**
 * Registered by a skinned widget while its error view is up: when apps on external storage
 * become available again, each of them is offered to the widget, which reapplies its skin if
 * it is one of them.
 */
public class ExternalAppsReceiver extends BroadcastReceiver {

    final WidgetView widget;

    public ExternalAppsReceiver(WidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
        if (packages == null) {
            return;
        }
        for (String pkg : packages) {
            widget.onSkinRefreshed(pkg);
        }
    }
}
