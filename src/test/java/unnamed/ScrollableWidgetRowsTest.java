package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import mobi.intuitit.android.widget.BoundRemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A scrollable widget's list as the launcher builds it: the widget's intent carries its row views
 * and the query of its content provider; the launcher's adapter reads the rows and builds each
 * row's view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollableWidgetRowsTest {

    /** The widget's content provider: one row per headline, filtered by the selection's topic. */
    public static class HeadlinesProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[][] rows = {{"1", "news", "Rain tomorrow"}, {"2", "news", "Bridge reopens"}, {"3", "sport", "Cup final"}};
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "topic", "title"});
            for (String[] row : rows) {
                if (args == null || row[1].equals(args[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void rowsComeFromTheWidgetsProvider() throws Exception {
        Robolectric.buildContentProvider(HeadlinesProvider.class).create("widget.headlines");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BoundRemoteViews rowViews = new BoundRemoteViews(activity.getPackageName(), android.R.layout.simple_list_item_1);
        rowViews.setBoundCharSequence(android.R.id.text1, "setText", 2);
        Intent intent = new Intent("mobi.intuitit.android.hpp.ACTION_SCROLL_WIDGET_START")
                .putExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_LAYOUT_REMOTEVIEWS", rowViews)
                .putExtra("mobi.intuitit.android.hpp.EXTRA_DATA_URI", "content://widget.headlines/items")
                .putExtra("mobi.intuitit.android.hpp.EXTRA_SELECTION", "topic=?")
                .putExtra("mobi.intuitit.android.hpp.EXTRA_SELECTION_ARGUMENTS", new String[] {"news"});

        WidgetRemoteViewsFactory rows = new WidgetRemoteViewsFactory(activity, intent,
                new ComponentName("widget.headlines", "widget.headlines.Provider"), 4, 2);
        long deadline = System.currentTimeMillis() + 5000;
        while (rows.getCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, null);
        assertEquals("Rain tomorrow", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // a recycled view is rebound to its new row
        assertEquals(first, rows.getView(1, first, null));
        assertEquals("Bridge reopens", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
    }
}
