/*
 * Switches the category pager to page 0 or 1 with a smooth scroll when the matching tab header is
 * clicked, then recolors the tabs.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;

public class CategoryTabClickListener implements View.OnClickListener {
	final RingtoneCategoryActivity activity;

	public CategoryTabClickListener(RingtoneCategoryActivity ringtoneCategoryActivity) {
		activity = ringtoneCategoryActivity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.ringtone_category_title_latest_layout) {
			RingtoneCategoryActivity.getViewPager(activity).setCurrentItem(0, true);
		} else if (id == ResourceIds.ringtone_category_title_popular_layout) {
			RingtoneCategoryActivity.getViewPager(activity).setCurrentItem(1, true);
		}
		// Runs for every click, including views whose id matches neither tab.
		RingtoneCategoryActivity.refreshTabColors(activity);
	}
}
