package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

/**
 * Scroll listener of an online list screen; subclasses decide in onScroll when to load more.
 */
public class ScrollListenerBase implements AbsListView.OnScrollListener {

    final Activity owner;

    ScrollListenerBase(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
