/*
 * Animation listener that tells its festival view when an animation ends; the other callbacks come
 * from the superclass, which also receives the view.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo360.ilauncher.features.festivalbox.SpringFestivalView;

public class SpringFestivalAnimationListener extends AnimationAdapter {
	final SpringFestivalView view;

	public SpringFestivalAnimationListener(SpringFestivalView view) {
		super(view);
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SpringFestivalView.onAnimationFinished(view);
	}
}
