package unnamed;

import android.widget.AbsListView;

/**
 * List scroll listener that loads more items near the end of the list.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private boolean nearEnd;
    private BaseCardAdapter callback;

    /**
     * Construct.
     *
     * @param callback Scroll callback
     */
    public EndlessScrollListener(BaseCardAdapter callback) {
        nearEnd = false;
        this.callback = callback;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (totalItemCount < firstVisibleItem + visibleItemCount + 8) {
            nearEnd = true;
        } else {
            nearEnd = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (callback != null) {
            callback.onScrollStateChanged(scrollState);
            if (scrollState == SCROLL_STATE_IDLE) {
                callback.onScrollIdle(view);
            }
        }

        if (nearEnd && scrollState == SCROLL_STATE_IDLE) {
            loadMore();
        }
    }

    /**
     * Load more when list view is at bottom. This method runs in the UI thread.
     */
    protected abstract void loadMore();
}
