package unnamed;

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
        String uri = owner.intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_DATA_URI");
        if (uri == null) {
            return;
        }
        owner.queryHandler.startQuery(0, null, Uri.parse(uri),
                owner.intent.getStringArrayExtra("mobi.intuitit.android.hpp.EXTRA_PROJECTION"),
                owner.intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_SELECTION"),
                owner.intent.getStringArrayExtra("mobi.intuitit.android.hpp.EXTRA_SELECTION_ARGUMENTS"),
                owner.intent.getStringExtra("mobi.intuitit.android.hpp.EXTRA_SORT_ORDER"));
    }
}
