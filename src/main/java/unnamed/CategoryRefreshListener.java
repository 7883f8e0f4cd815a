/*
 * Turns a refresh callback into message 1 on the category screen's handler, which then reapplies
 * the current page's selected row.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;

public class CategoryRefreshListener implements RankRefreshSource {
	final RingtoneCategoryActivity activity;

	public CategoryRefreshListener(RingtoneCategoryActivity ringtoneCategoryActivity) {
		activity = ringtoneCategoryActivity;
	}

	@Override
	public void onRefresh() {
		RingtoneCategoryActivity.getHandler(activity).sendEmptyMessage(1);
	}
}
