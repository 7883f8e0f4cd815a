/*
 * Maps animation progress through a cubic that overshoots to about 1.10 near 0.47, dips to about
 * 0.95 near 0.88, and ends at exactly 1.
 */
package unnamed;

import android.view.animation.Interpolator;

class SoftBounceInterpolator implements Interpolator {

    private boolean reverse = false;

    public SoftBounceInterpolator(boolean reverse) {
        this.reverse = reverse;
    }

    public SoftBounceInterpolator() {
        this(false);
    }

    public float getInterpolation(float input) {
        // Reverse mirrors the curve as 1 - f(1 - t). It still runs from 0 to 1, but first rises to
        // about 0.05, then dips to about -0.10 near 0.53.
        return reverse ? 1f - polynomial(1f - input) : polynomial(input);
    }

    private float polynomial(float T) {
        // Cubic curve that slightly overshoots before settling at 1
        return (4.6f * T * T - 9.3f * T + 5.7f) * T;
    }
}
