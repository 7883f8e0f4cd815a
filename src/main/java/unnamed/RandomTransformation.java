/*
 * Declares a selectable effect with its own preference key, icon and title but performs no
 * transformation itself. Both transformation methods return false and every flag reports false. It
 * passes -1 as the second constructor argument, unlike the other effects here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

class RandomTransformation extends OverviewEffect {
    RandomTransformation() {
        super(1, -1, "pref_key_transformation_random", "@string/transformation_type_random");
        setIcon(R.drawable.effect_overview_simple_random);
        setTitleRes(R.string.transformation_type_random);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        // Returning false means this class supplies no page transformation.
        return false;
    }

    @Override
    public boolean applyCellTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
        return false;
    }

    @Override
    public boolean isScaleEnabled() {
        return false;
    }

    @Override
    public boolean isClipEnabled() {
        return false;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public boolean isAlphaEnabled() {
        return false;
    }

}
