/*
 * Deprecated holder pairing a view with its AnimationSet. cancel stops the set, sets every
 * animation's repeat count to zero, and clears the view's animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

@Deprecated
public class ViewAnimationHolder {
	View view;
	AnimationSet animationSet;

	final void cancel() {
		if (animationSet != null) {
			LauncherUtils.stopAnimationSet(animationSet);
			for (Animation animation : animationSet.getAnimations()) {
				animation.setRepeatCount(0);
			}
		}
		view.clearAnimation();
	}
}
