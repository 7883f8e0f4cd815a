package unnamed;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * A translation that bends sideways on its way: the extra offset grows with sin(pi * t), so it is
 * zero at both ends and largest half way, scaled by the given velocities.
 */
public class CurvedTranslateAnimation extends TranslateAnimation {
    private final float bendX;
    private final float bendY;

    public CurvedTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta,
            float toYDelta, float velocityX, float velocityY) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        // A signed square root keeps large velocities from throwing the view far off its path.
        bendX = velocityX > 0 ? (float) Math.sqrt(velocityX) : -(float) Math.sqrt(-velocityX);
        bendY = velocityY > 0 ? (float) Math.sqrt(velocityY) : -(float) Math.sqrt(-velocityY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float s = (float) Math.sin(Math.PI * interpolatedTime);
        t.getMatrix().preTranslate(bendX * s, bendY * s);
    }
}
