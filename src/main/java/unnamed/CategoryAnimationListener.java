/*
 * Recolors the category screen's tabs once an animation it listens to finishes; start and repeat
 * events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;

public class CategoryAnimationListener implements Animation.AnimationListener {
	final RingtoneCategoryActivity activity;

	public CategoryAnimationListener(RingtoneCategoryActivity ringtoneCategoryActivity) {
		activity = ringtoneCategoryActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs after the animation ends so the colors match the final tab position.
		RingtoneCategoryActivity.refreshTabColors(activity);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
