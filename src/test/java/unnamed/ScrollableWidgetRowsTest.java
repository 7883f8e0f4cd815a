package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.CellLayout;

import mobi.intuitit.android.widget.BoundRemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable widget (the mobi.intuitit API) placed from the widget panel: told ACTION_READY, its
 * provider answers with its row layout and the query of its content provider; the launcher shows
 * the rows in the widget and hands a tap on a row on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollableWidgetRowsTest {
    static final String HPP = "mobi.intuitit.android.hpp.";
    static final Uri ITEMS = Uri.parse("content://widget.headlines/items");

    /** The widget's content provider: one row per headline, filtered by the selection's topic. */
    public static class HeadlinesProvider extends ContentProvider {
        final List<String[]> rows = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            rows.add(new String[] {"1", "news", "Rain tomorrow", "http://headlines.example/1"});
            rows.add(new String[] {"2", "news", "Bridge reopens", "http://headlines.example/2"});
            rows.add(new String[] {"3", "sport", "Cup final", "http://headlines.example/3"});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "topic", "title", "link"});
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
            rows.add(new String[] {String.valueOf(rows.size() + 1), values.getAsString("topic"),
                    values.getAsString("title"), values.getAsString("link")});
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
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

    /** The widget's provider: answers the launcher's ACTION_READY with its list, as the API says. */
    public static class HeadlinesWidget extends BroadcastReceiver {
        Intent answer;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((HPP + "ACTION_READY").equals(intent.getAction())) {
                int id = intent.getIntExtra(HPP + "EXTRA_APPWIDGET_ID", -1);
                context.sendBroadcast(new Intent(answer).putExtra(HPP + "EXTRA_APPWIDGET_ID", id));
            }
        }
    }

    private Launcher launcher;
    private final HeadlinesWidget provider = new HeadlinesWidget();

    @Before
    public void setUp() throws Exception {
        Robolectric.buildContentProvider(HeadlinesProvider.class).create("widget.headlines");
        launcher = PlacedWidgets.start().get();
        RuntimeEnvironment.getApplication().registerReceiver(provider, new IntentFilter(HPP + "ACTION_READY"));
    }

    /** The answer: the list's id and the query of the news headlines. */
    private static Intent start() {
        return new Intent(HPP + "ACTION_SCROLL_WIDGET_START")
                .putExtra(HPP + "EXTRA_LISTVIEW_ID", 7)
                .putExtra(HPP + "EXTRA_DATA_URI", ITEMS.toString())
                .putExtra(HPP + "EXTRA_SELECTION", "topic=?")
                .putExtra(HPP + "EXTRA_SELECTION_ARGUMENTS", new String[] {"news"});
    }

    /** Picks the headlines widget in the widget panel; returns its list once it shows the rows. */
    private ListView placeWidget(int rows) throws Exception {
        ComponentName component = new ComponentName("com.example.headlines", HeadlinesWidget.class.getName());
        AppWidgetProviderInfo info = PlacedWidgets.provider(component, 4, 3, null);
        ViewGroup grid = PlacedWidgets.openWidgetPanel(launcher);
        int id = PlacedWidgets.pickAppWidget(launcher, grid, info, 1);
        launcher.onBackPressed(); // screen edit closes
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentScreen());
        for (int i = 0; i < page.getChildCount(); i++) {
            View widget = page.getChildAt(i);
            if (widget.getTag() instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) widget.getTag()).getAppWidgetId() == id) {
                return rowsShown((ListView) widget.findViewById(7), rows);
            }
        }
        throw new AssertionError("the widget is not on the page");
    }

    /** The list once its rows are read from the provider and laid out. */
    private static ListView rowsShown(ListView list, int rows) throws Exception {
        assertNotNull(list);
        long deadline = System.currentTimeMillis() + 10000;
        while ((list.getCount() != rows || list.getChildCount() != rows) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(rows, list.getChildCount());
        return list;
    }

    private static String text(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(android.R.id.text1)).getText().toString();
    }

    /** A tap on the row, through the launcher's drag layer. */
    private void tap(View row) {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(down, down + 50, action, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2, 0);
            launcher.getDragLayer().dispatchTouchEvent(ev);
            ev.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theRowsOfThePlacedWidgetShowAndFollowItsData() throws Exception {
        BoundRemoteViews rowViews = new BoundRemoteViews(launcher.getPackageName(), android.R.layout.simple_list_item_1);
        rowViews.setBoundCharSequence(android.R.id.text1, "setText", 2);
        provider.answer = start().putExtra(HPP + "EXTRA_ITEM_LAYOUT_REMOTEVIEWS", rowViews);

        ListView list = placeWidget(2);
        assertEquals("Rain tomorrow", text(list, 0));
        assertEquals("Bridge reopens", text(list, 1));

        // a new headline in the provider: the rows are read again
        ContentValues late = new ContentValues();
        late.put("topic", "news");
        late.put("title", "Late trains");
        launcher.getContentResolver().insert(ITEMS, late);
        rowsShown(list, 3);
        assertEquals("Late trains", text(list, 2));
    }

    @Test
    public void aTapOnARowGoesToTheProviderOrOpensTheRowsLink() throws Exception {
        // the API's first version: the row layout, and a view of each cursor column
        provider.answer = start()
                .putExtra(HPP + "EXTRA_ITEM_LAYOUT_ID", android.R.layout.simple_list_item_1)
                .putExtra(HPP + "EXTRA_VIEW_TYPES", new int[] {100})
                .putExtra(HPP + "EXTRA_VIEW_IDS", new int[] {android.R.id.text1})
                .putExtra(HPP + "EXTRA_CURSOR_INDICES", new int[] {2});
        ListView list = placeWidget(2);
        assertEquals("Bridge reopens", text(list, 1));

        tap(list.getChildAt(1));
        Intent click = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            click = (HPP + "ACTION_ITEM_CLICK").equals(sent.getAction()) ? sent : click;
        }
        assertNotNull(click);
        assertEquals(HeadlinesWidget.class.getName(), click.getComponent().getClassName());
        assertEquals(1, click.getIntExtra(HPP + "EXTRA_ITEM_POS", -1));
        assertEquals(7, click.getIntExtra(HPP + "EXTRA_LISTVIEW_ID", -1));
        assertEquals(click.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), click.getIntExtra(HPP + "EXTRA_APPWIDGET_ID", -2));

        // answered again with a link column, the new list's rows open their links
        Intent links = new Intent(provider.answer).putExtra(HPP + "EXTRA_ITEM_ACTION_VIEW_URI_INDEX", 3)
                .putExtra(HPP + "EXTRA_APPWIDGET_ID", click.getIntExtra(HPP + "EXTRA_APPWIDGET_ID", -1));
        View host = (View) list.getParent();
        launcher.sendBroadcast(links);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getParent() == null);
        ListView linked = rowsShown((ListView) host.findViewById(7), 2);
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // the welcome and splash screens of the first start
        }
        tap(linked.getChildAt(0));
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://headlines.example/1"), view.getData());
    }
}
