/*
 * Callbacks from a SlideView for page selection and page scroll movement.
 */
package unnamed;

import com.qihoo360.launcher.view.SlideView;

public interface SlideListener {

	abstract void onPageSelected(SlideView sl, int index);
	
	abstract void onPageScrolled(SlideView sl, int index, int move);
}
