/*
 * Asks the page for its next batch once the visible rows come within two items of the list end.
 */
package unnamed;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final RingtoneListPage outer;

	ListScrollListener(RingtoneListPage ringtoneListPage) {
		outer = ringtoneListPage;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
	        int totalItemCount) {
		// Example: 15 first plus 6 visible = 21 >= 23 - 2, so it loads; loadNextPage ignores
		// repeats while a request is pending.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
			outer.loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
