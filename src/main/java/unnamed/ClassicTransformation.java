package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;

/**
 * The plain slide, transformation type 0 (the default): pages and cells are drawn as laid out.
 */
class ClassicTransformation extends OverviewEffect {
    ClassicTransformation() {
        super(2, 0, "pref_key_transformation_classic", "@string/transformation_type_classic");
        setIcon(R.drawable.effect_overview_simple_classic);
        setTitleRes(R.string.transformation_type_classic);
    }

    @Override
    public boolean applyTransformation(ViewGroup parent, View page, Transformation t, float percentOffset,
            int measuredWidth, int measuredHeight, boolean horizontal) {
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
