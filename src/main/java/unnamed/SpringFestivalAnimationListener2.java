/*
 * Animation listener bound to one SpringFestivalView. When its animation ends, it advances the
 * view by showing step 1 and then step 2, in that order.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.features.festivalbox.SpringFestivalView;

public class SpringFestivalAnimationListener2 extends 
		SpringFestivalAnimationListener {
	final SpringFestivalView festivalView;

	public SpringFestivalAnimationListener2(SpringFestivalView festivalView) {
		super(festivalView);
		this.festivalView = festivalView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SpringFestivalView.showStep(festivalView, 1);
		SpringFestivalView.showStep(festivalView, 2);
	}
}
