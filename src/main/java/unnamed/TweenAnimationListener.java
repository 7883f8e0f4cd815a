/*
 * Relays the start, repeat and end animation callbacks as broadcasts, reusing one stored intent
 * and changing only its action each time.
 */
package unnamed;

import android.content.Intent;
import android.view.animation.Animation;

class TweenAnimationListener implements Animation.AnimationListener {
    Intent intent;
    final TweenOwner owner;

    TweenAnimationListener(TweenOwner owner2, Intent intent2) {
        this.owner = owner2;
        this.intent = intent2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // setAction mutates the shared intent, so each broadcast carries whatever extras the
        // intent was built with.
        owner.host.getContext().sendBroadcast(this.intent.setAction("mobi.intuitit.android.hpp.NOTIFICATION_TWEEN_ANIMATION_ENDED"));
        // End is treated as the last callback: the intent is cleared and the listener detaches
        // itself from the animation.
        this.intent = null;
        animation.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        owner.host.getContext().sendBroadcast(this.intent.setAction("mobi.intuitit.android.hpp.NOTIFICATION_TWEEN_ANIMATION_REPEATED"));
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.host.getContext().sendBroadcast(this.intent.setAction("mobi.intuitit.android.hpp.NOTIFICATION_TWEEN_ANIMATION_STARTED"));
    }
}
