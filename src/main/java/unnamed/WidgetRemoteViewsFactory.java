/*
 * Adapts a BoundRemoteViews item layout, carried in an intent extra, into a list adapter whose
 * count and views come from that layout. Loads are posted as updateTask to a Handler on the
 * constructing thread, from the constructor, setIntent and requery. Results come back through
 * ItemQueryHandler, which invalidates the adapter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import mobi.intuitit.android.widget.BoundRemoteViews;

public class WidgetRemoteViewsFactory extends Callback {
    final ItemQueryHandler queryHandler;
    ComponentName componentName;
    BoundRemoteViews remoteViews = null;
    Intent intent;
    final Context context;
    /**
     * Created at field initialisation, so it binds to the looper of the constructing thread.
     */
    final Handler handler = new Handler();
    final Runnable updateTask = new ContentUpdateRunnable(this);

    public WidgetRemoteViewsFactory(Context context, Intent intent, ComponentName provider, int x, int y) {
        this.context = context;
        this.componentName = provider;
        this.intent = intent;
        this.remoteViews = (BoundRemoteViews) intent.getParcelableExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_LAYOUT_REMOTEVIEWS");
        this.queryHandler = new ItemQueryHandler(this, this.context.getContentResolver());
        // The first load is posted rather than run, so it starts only after construction finishes.
        this.handler.post(this.updateTask);
    }

    public void setIntent(Intent intent) {
        // Intents without the layout extra are ignored entirely, keeping the current layout and
        // intent.
        if (intent.hasExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_LAYOUT_REMOTEVIEWS")) {
            if (this.remoteViews != null) {
                // The outgoing layout's a() is called before the new one replaces it.
                this.remoteViews.a();
            }
            this.intent = intent;
            this.remoteViews = (BoundRemoteViews) intent.getParcelableExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_LAYOUT_REMOTEVIEWS");
            this.handler.post(this.updateTask);
        }
    }

    @Override
    public synchronized void requery() {
        this.handler.post(this.updateTask);
    }

    @Override
    public int getCount() {
        return this.remoteViews.b();
    }

    @Override
    public Object getItem(int position) {
        this.remoteViews.a(position);
        return this.remoteViews;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so the same id can point to different data after a
        // requery.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.remoteViews.a(position);
        // With no recycled view a new one is built; otherwise the recycled view is passed to
        // a(convertView) and returned.
        if (convertView == null) {
            return this.remoteViews.a(this.context, null);
        }
        this.remoteViews.a(convertView);
        return convertView;
    }

    @Override
    public void cleanup(Context context) {
        // The passed context is ignored; cleanup only delegates to refreshViews.
        refreshViews();
    }

    public void refreshViews() {
        this.remoteViews.a();
    }
}
