/*
 * Hosts app widgets for the launcher, binding the host to the application context and giving every
 * hosted widget a LauncherAppWidgetHostView regardless of widget id or provider.
 */
package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.qihoo360.ilauncher.widget.LauncherAppWidgetHostView;

public class LauncherWidgetHost extends AppWidgetHost {
    public LauncherWidgetHost(Context context, int hostId) {
        super(context.getApplicationContext(), hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new LauncherAppWidgetHostView(context);
    }
}
