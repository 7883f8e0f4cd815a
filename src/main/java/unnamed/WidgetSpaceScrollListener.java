/*
 * Reports list scroll state to a WidgetSpace and ignores scroll positions.
 */
package unnamed;

import android.widget.AbsListView;

import mobi.intuitit.android.widget.WidgetSpace;

public class WidgetSpaceScrollListener implements AbsListView.OnScrollListener {
    final WidgetSpace space;

    public WidgetSpaceScrollListener(WidgetSpace widgetspace) {
        this.space = widgetspace;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // G becomes true only at SCROLL_STATE_IDLE (0) and false while touching or flinging.
        this.space.G = scrollState == 0;

    }
}
