package unnamed;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.widget.ListView;

import com.qihoo360.ilauncher.screens.CellLayout;

/**
 * The home screen's side of a scrollable widget (the mobi.intuitit API). Placed, the widget is
 * told ACTION_READY; its provider answers ACTION_SCROLL_WIDGET_START with the layout of its rows
 * and the query of their data. The host then shows the rows in a list, with the id the answer
 * gives it, in the widget's host view: the provider's BoundRemoteViews
 * (WidgetRemoteViewsFactory), or its row layout with a view for each cursor column (QueryAdapter,
 * the API's first version). A new answer replaces the list. The rows are read again when the
 * provider's data change; a tap on a row goes to WidgetItemClickListener. The host listens while
 * its view is on the home screen.
 */
public class WidgetHost extends BroadcastReceiver {
    final AppWidgetHostView hostView;
    private ListView listView;
    private Callback adapter;
    private Uri dataUri;
    private ContentObserver observer;

    public WidgetHost(AppWidgetHostView hostView) {
        this.hostView = hostView;
    }

    public void register() {
        Context context = hostView.getContext();
        context.registerReceiver(this, new IntentFilter("mobi.intuitit.android.hpp.ACTION_SCROLL_WIDGET_START"));
        if (observer != null) {
            context.getContentResolver().registerContentObserver(dataUri, true, observer);
        }
    }

    public void unregister() {
        Context context = hostView.getContext();
        context.unregisterReceiver(this);
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetProviderInfo info = hostView.getAppWidgetInfo();
        int appWidgetId = hostView.getAppWidgetId();
        // Answers for other widgets are left to their hosts.
        if (info == null || intent.getIntExtra("mobi.intuitit.android.hpp.EXTRA_APPWIDGET_ID", -1) != appWidgetId) {
            return;
        }
        if (listView != null) {
            hostView.removeView(listView);
            adapter.cleanup(context);
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        }
        if (intent.hasExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_LAYOUT_REMOTEVIEWS")) {
            CellLayout.LayoutParams cells = (CellLayout.LayoutParams) hostView.getLayoutParams();
            adapter = new WidgetRemoteViewsFactory(context, intent, info.provider, cells.spanX, cells.spanY);
        } else {
            adapter = new QueryAdapter(context, intent, info.provider);
        }
        int listViewId = intent.getIntExtra("mobi.intuitit.android.hpp.EXTRA_LISTVIEW_ID", 0);
        listView = new ListView(context);
        listView.setId(listViewId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WidgetItemClickListener(this, info.provider, appWidgetId, listViewId));
        hostView.addView(listView);

        String uri = intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_DATA_URI");
        observer = null;
        if (uri != null) {
            dataUri = Uri.parse(uri);
            final ActionCallback requery = new CallbackBridge(this, adapter);
            observer = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    requery.invoke();
                }
            };
            context.getContentResolver().registerContentObserver(dataUri, true, observer);
        }
    }
}
