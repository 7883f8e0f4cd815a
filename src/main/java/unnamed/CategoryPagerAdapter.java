/*
 * Supplies the category screen's pager with the root views of its list pages. Each page view is
 * also its own key object, so isViewFromObject compares identity, and adding a page to the pager
 * starts that page's first data request.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;

public class CategoryPagerAdapter extends PagerAdapter {
	final RingtoneCategoryActivity activity;

	private CategoryPagerAdapter(RingtoneCategoryActivity ringtoneCategoryActivity) {
		super();
		activity = ringtoneCategoryActivity;
	}

	/**
	 * Delegates to the private constructor; the listener argument is not stored.
	 */
	public CategoryPagerAdapter(
			RingtoneCategoryActivity ringtoneCategoryActivity,
			CategoryAnimationListener categoryAnimationListener) {
		this(ringtoneCategoryActivity);
	}

	@Override
	public int getCount() {
		return RingtoneCategoryActivity.getListViews(activity).length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (position < RingtoneCategoryActivity.getListViews(activity).length) {
			((ViewPager) container).removeView(RingtoneCategoryActivity
					.getListViews(activity)[position].rootView);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Folds the position into 0 or 1, the two page indices, before indexing the array.
		position = position % 2;
		((ViewPager) container).addView(RingtoneCategoryActivity.getListViews(activity)[position].rootView);
		// loadNextPage returns at once while a request is in flight, so re-instantiating a page
		// does not send duplicates.
		RingtoneCategoryActivity.getListViews(activity)[position].loadNextPage();
		return RingtoneCategoryActivity.getListViews(activity)[position].rootView;
	}

}
