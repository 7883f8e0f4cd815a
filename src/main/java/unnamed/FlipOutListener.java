/*
 * Listener for the in half of the flip: on end it clears the container animation, restores touch
 * and focus on the incoming view and posts FlipOutEndTask for the cleanup.
 */
package unnamed;

import android.view.animation.Animation;

class FlipOutListener implements Animation.AnimationListener {
    final FlipAnimator flipper;

    FlipOutListener(FlipAnimator animator) {
        this.flipper = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.flipper.container.clearAnimation();
        this.flipper.inView.setOnTouchable(true);
        this.flipper.inView.requestFocus();
        // The cleanup is posted rather than run here, so it happens after this animation callback
        // returns.
        this.flipper.inView.post(new FlipOutEndTask(this, animation));
        this.flipper.pendingInAnimation = null;
    }
}
