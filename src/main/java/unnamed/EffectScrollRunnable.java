package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.qihoo360.ilauncher.R;

/**
 * Example with an item width of 100: index 5 scrolls to x = 300. With 10 items on a 720 px screen,
 * the last index gives x = 1000 - 720 = 280.
 */
class EffectScrollRunnable implements Runnable {
	final ScreenEditController controller;
	final EffectAdapter adapter;
	final int count;
	final int itemWidth;
	final View scrollView;
	EffectScrollRunnable(
			ScreenEditController controller, EffectAdapter adapter, int count,
			int itemWidth, View scrollView) {
		this.controller = controller;
		this.adapter = adapter;
		this.count = count;
		this.itemWidth = itemWidth;
		this.scrollView = scrollView;
	}

	public void run() {
		int index = adapter.getSelectedIndex();
		int x = 0;
		// One of the first two items: no scrolling
		if (index < 2) {
			x = 0;
		}
		// Last item: align the end of the list with the screen edge
		else if (index == count - 1) {
			final DisplayMetrics metrics =
					controller.launcher.getResources().getDisplayMetrics();
			x = (count * itemWidth) - metrics.widthPixels;
		// Otherwise keep two items visible before the selected one
		} else {
			x = (index - 2) * itemWidth;
		}
		// findViewById also matches the view itself, so the passed container may be the scroll
		// view.
		final HorizontalScrollView recycler = (HorizontalScrollView)
				scrollView.findViewById(R.id.home_effect_scrollview);
		recycler.scrollTo(x, 0);
		
	}
}
