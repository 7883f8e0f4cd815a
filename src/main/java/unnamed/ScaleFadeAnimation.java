/*
 * Supplies one of three shared 300 ms AlphaAnimations whose alpha values FlashController reads as
 * scale factors. They run from 1 to 1.2 for showing in portrait, 1 to 1.1 for showing otherwise,
 * and 1 to 0 for hiding.
 */
package unnamed;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class ScaleFadeAnimation extends AlphaAnimation {

    private static final ScaleFadeAnimation ENTER_ANIMATION = new ScaleFadeAnimation(1F, 1.2F);
    private static final ScaleFadeAnimation MEDIUM_ANIMATION = new ScaleFadeAnimation(1F, 1.1F);
    private static final ScaleFadeAnimation EXIT_ANIMATION = new ScaleFadeAnimation(1F, 0F);

    static {
        ENTER_ANIMATION.setDuration(300);
        MEDIUM_ANIMATION.setDuration(300);
        EXIT_ANIMATION.setDuration(300);
    }

    private ScaleFadeAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }

    /**
     * Each call resets a shared instance and sets START_ON_FIRST_FRAME, so its clock starts at the
     * first getTransformation. Any other holder of that same instance is restarted too.
     */
    public static ScaleFadeAnimation obtain(Context context, boolean isIn) {
        final ScaleFadeAnimation animation;

        if (!isIn) {
            animation = EXIT_ANIMATION;
        } else if (DeviceUtils.isPortrait(context)) {
            animation = ENTER_ANIMATION;
        } else {
            animation = MEDIUM_ANIMATION;
        }
        animation.reset();
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);
        return animation;
    }
}
