package unnamed;

import android.widget.AbsListView;

import com.qihoo360.ilauncher.ringtone.MBaseActivity;

/**
 * Scroll listener of an online list screen; subclasses decide in onScroll when to load more.
 */
public class ScrollListenerBase implements AbsListView.OnScrollListener {

    final MBaseActivity owner;

    ScrollListenerBase(MBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
