/*
 * Listener for the out half of the flip: forwards the start to the external listener and, when the
 * half ends, hands over the snapshot state and starts the in half.
 */
package unnamed;

import android.view.animation.Animation;

class FlipInListener implements Animation.AnimationListener {
    final FlipAnimator flipper;

    FlipInListener(FlipAnimator animator) {
        this.flipper = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.flipper.listener != null) {
            this.flipper.listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The outgoing snapshot is recycled, then the incoming snapshot and rect move into the out
        // fields. inBitmap is nulled so only one field refers to the bitmap before the in half
        // starts.
        if (FlipAnimator.getOutBitmap(this.flipper) != null) {
            FlipAnimator.getOutBitmap(this.flipper).recycle();
        }
        this.flipper.outBitmap = this.flipper.inBitmap;
        this.flipper.inBitmap = null;
        FlipAnimator.getOutRect(this.flipper).set(this.flipper.inRect);
        this.flipper.container.startAnimation(this.flipper.pendingInAnimation);
    }
}
