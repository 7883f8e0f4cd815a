/*
 * Requests the next featured page when the list scrolls near its end.
 */
package unnamed;

import android.widget.AbsListView;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

/**
 * 加载更多监听器。当滚动到最后两项以内时，如果有更多内容，且当前并没有在加载更多，那么执行加载更多。
 */
public class LoadMoreScrollListener extends BaseScrollListener {

	/**
	 * 带入主视图。
	 */
	public LoadMoreScrollListener(OnlineRingtoneView view) {
		super(view);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (OnlineRingtoneView.getPage(this.view) != null) {
			// A null or finished page never triggers a load. For example, with 50 items, first
			// visible 40 and 8 visible gives 48 >= 48, so it loads.
			if (!OnlineRingtoneView.getPage(this.view).finished && (firstVisibleItem + visibleItemCount >= totalItemCount - 2)) {
				if (!OnlineRingtoneView.isLoading(this.view)) {
					// The next offset is the view's page offset plus the current page's total. The
					// loading flag set right after stops later scroll callbacks from sending
					// duplicate requests.
					RingtoneStoreManager.getInstance().requestFeaturedPage(OnlineRingtoneView.getContext(this.view), this.view.handler,
							OnlineRingtoneView.getPageOffset(this.view) + OnlineRingtoneView.getPage(this.view).total);
					OnlineRingtoneView.setLoading(this.view, true);
				}
			}
		}

	}
}
