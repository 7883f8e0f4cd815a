package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.net.Uri;

/**
 * Queries the widget's content provider as its intent describes (data URI, projection,
 * selection and its arguments, sort order); the query handler hands the rows to the views.
 */
class ContentUpdateRunnable implements Runnable {
    final WidgetRemoteViewsFactory owner;

    ContentUpdateRunnable(WidgetRemoteViewsFactory owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        startQuery(owner.queryHandler, owner.intent);
    }

    /** Starts the query that a widget's intent describes; the handler gets the rows. */
    static void startQuery(AsyncQueryHandler queryHandler, Intent intent) {
        String uri = intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_DATA_URI");
        if (uri == null) {
            return;
        }
        queryHandler.startQuery(0, null, Uri.parse(uri),
                intent.getStringArrayExtra("mobi.intuitit.android.hpp.EXTRA_PROJECTION"),
                intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_SELECTION"),
                intent.getStringArrayExtra("mobi.intuitit.android.hpp.EXTRA_SELECTION_ARGUMENTS"),
                intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_SORT_ORDER"));
    }
}
