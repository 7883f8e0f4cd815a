package unnamed;

import android.widget.AbsListView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

/**
 * Both scroll callbacks are empty, so subclasses override only what they need.
 * PurchasedHistoryScrollListener calls super first, so code added here runs before its paging
 * check.
 */
public class PurchasedHistoryBaseScrollListener implements AbsListView.OnScrollListener {

    final ThemePurchasedHistoryActivity activity;

    /**
     * Package-private, so only classes in this package can create it directly.
     */
    PurchasedHistoryBaseScrollListener(ThemePurchasedHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method to be invoked while the list view or grid view is being scrolled. If the
     * view is being scrolled, this method will be called before the next frame of the scroll is
     * rendered. In particular, it will be called before any calls to
     * {@link //android.widget.Adapter#getView(int, View, ViewGroup)}.
     *
     * @param view             The view whose scroll state is being reported
     * @param scrollState      The current scroll state. One of {@link #SCROLL_STATE_TOUCH_SCROLL} or {@link
     *                         #SCROLL_STATE_IDLE}.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Callback method to be invoked when the list or grid has been scrolled. This will be called
     * after the scroll has completed
     *
     * @param view             The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell (ignore if visibleItemCount == 0)
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
