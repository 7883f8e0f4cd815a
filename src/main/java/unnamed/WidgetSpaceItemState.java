/*
 * Groups the state a WidgetSpace keeps per item: adapter, handler, content observer, list view and
 * title. Position starts at -1 and the list view at null until assigned.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.widget.AbsListView;

import mobi.intuitit.android.widget.WidgetSpace;

public class WidgetSpaceItemState {
    public Callback adapter;
    public Handler handler;
    public ContentObserver observer;
    public AbsListView listView;
    public CharSequence title;
    final WidgetSpace space;
    public int position;

    WidgetSpaceItemState(WidgetSpace widgetspace) {
        this.space = widgetspace;
        this.listView = null;
        this.position = -1;
    }
}
