/*
 * Translate animation that declares it changes the transformation matrix but never the view
 * bounds, so the framework can treat it as a matrix-only transform while it runs.
 */
package unnamed;

import android.view.animation.TranslateAnimation;

public class MatrixTranslateAnimation extends TranslateAnimation {
    public MatrixTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
            int fromYType, float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return true;
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
