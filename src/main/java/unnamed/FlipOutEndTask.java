/*
 * Last step of the flip, posted to the incoming view. It marks the animator idle, recycles and
 * clears the remaining snapshot, drops the incoming view's drawing cache and shows the view, and
 * only then reports the end to the external listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class FlipOutEndTask implements Runnable {
    final FlipOutListener flipOutListener;
    final Animation animation;

    FlipOutEndTask(FlipOutListener listener, Animation animation) {
        this.flipOutListener = listener;
        this.animation = animation;
    }

    @Override
    public void run() {
        // running is cleared first, so a listener reacting to onAnimationEnd sees isRunning() as
        // false.
        this.flipOutListener.flipper.running = false;
        if (FlipAnimator.getOutBitmap(this.flipOutListener.flipper) != null) {
            FlipAnimator.getOutBitmap(this.flipOutListener.flipper).recycle();
        }
        this.flipOutListener.flipper.outBitmap = null;
        this.flipOutListener.flipper.inView.destroyDrawingCache();
        this.flipOutListener.flipper.inView.setVisibility(View.VISIBLE);
        if (this.flipOutListener.flipper.listener != null) {
            this.flipOutListener.flipper.listener.onAnimationEnd(this.animation);
        }
    }
}
